package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.Trainresult;

/**
 * Retry button for the train search task's dialog; loads the trains again.
 */
public class TrainResultRetryListener implements DialogInterface.OnClickListener {

    public final Trainresult.TrainSearchTask owner;

    public TrainResultRetryListener(Trainresult.TrainSearchTask trainSearchTask) {
        owner = trainSearchTask;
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
        // Reloads through the task's result screen, whichever button was pressed.
        owner.result.loadTrains();
    }

}
