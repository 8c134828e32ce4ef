package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.Trainresult;

/**
 * Reloads the trains when the result dialog's button is pressed.
 */
public class ResultRefreshClickListener implements DialogInterface.OnClickListener {

    public ResultRefreshClickListener(Trainresult trainresult) {
        activity = trainresult;
    }

    public final Trainresult activity;

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (ex.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for any button and starts a new load rather than finishing.
        activity.loadTrains();
    }

}
