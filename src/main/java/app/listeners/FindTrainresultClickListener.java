/*
 * Dialog button handler that calls checkNetworkAndSearch on the FindTrainresult activity, which
 * checks the network and runs the search again when the user presses the button.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FindTrainresult;

public class FindTrainresultClickListener implements DialogInterface.OnClickListener {

    public final FindTrainresult trainResult;

    public FindTrainresultClickListener(FindTrainresult trainResult) {
        this.trainResult = trainResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        trainResult.checkNetworkAndSearch();
    }
}
