package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.TrainDiverted;

/**
 * Closes the diverted-trains activity from the fetch task's dialog, whichever button is pressed.
 */
public class TrainDivertedCloseListener implements DialogInterface.OnClickListener {

    public final TrainDiverted.DivertedFetchTask dialogOwner;

    public TrainDivertedCloseListener(TrainDiverted.DivertedFetchTask divertedFetchTask) {
        dialogOwner = divertedFetchTask;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the activity, not just the dialog, so the user goes back to the previous
        // screen.
        dialogOwner.activity.finish();
    }

}
