/*
 * Dialog button handler that finishes the StationStatusResult activity it was built with, closing
 * that screen when the dialog's button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusFinishListener implements DialogInterface.OnClickListener {
    public final StationStatusResult result;
    public StationStatusFinishListener(StationStatusResult result){
        this.result=result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.finish();
    }
}
