package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.Trainresult;

/**
 * Ends the train result screen when its dialog button is pressed.
 */
public class TrainResultCloseListener implements DialogInterface.OnClickListener {

    public final Trainresult activity;

    public TrainResultCloseListener(Trainresult trainresult) {
        activity = trainresult;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (ex.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for any button, since which is not checked.
        activity.finish();
    }

}
