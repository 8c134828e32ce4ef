/*
 * Dialog button handler that only closes the dialog. The screen passed to the constructor is not
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.AddTrainDetails;

public class DismissClick implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissClick(AddTrainDetails addTrainDetails) {
    }
}
