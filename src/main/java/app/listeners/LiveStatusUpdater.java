/*
 * Runnable that applies loaded station and train lists to the live status screen. It always hides
 * the progress bar. It then either binds both spinners and the submit button, or shows a server
 * error dialog with Cancel and Retry when any of the three lists is empty.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import lanrotra.livetrainstatus.LiveStatusResult;
import lanrotra.livetrainstatus.R;

public class LiveStatusUpdater implements Runnable {

    public final ArrayList trainList;
    public final ArrayList toStations;
    public final ArrayList fromStations;
    public final LiveStatusResult result;

    /**
     * Arguments come in the order result, fromStations, trainList, toStations, which differs from
     * the field order above, and callers must match it.
     */
    public LiveStatusUpdater(LiveStatusResult result, ArrayList fromStations, ArrayList trainList, ArrayList toStations) {
        this.result = result;
        this.fromStations = fromStations;
        this.trainList = trainList;
        this.toStations = toStations;
    }

    @Override
    public void run() {
        result.progressBar.setVisibility(View.GONE);
        if ((fromStations.size() > 0) && (trainList.size() > 0) && (toStations.size() > 0)) {
            result.firstSpinner.setAdapter(new ArrayAdapter(result.getApplicationContext(),
                    R.layout.spinner_row_other, R.id.textid, fromStations));
            // Each listener receives this updater so it can reach the lists and the result screen.
            result.firstSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
            result.secondSpinner.setAdapter(new ArrayAdapter(result.getApplicationContext(),
                    R.layout.spinner_row_other, R.id.textid, toStations));
            result.secondSpinner.setOnItemSelectedListener(new StationSpinnerListener(this));
            // The second spinner starts at the position held in the screen's todayIndex.
            result.secondSpinner.setSelection(result.todayIndex);
            result.submitButton.setOnClickListener(new LiveStatusSearchClickListener(this));
        } else {
            // Failures while building or showing the dialog are swallowed, which leaves only the
            // hidden progress bar.
            try {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(result);
                builder1.setTitle(result.getResources().getString(R.string.server_error))
                        .setMessage(result.getResources().getString(R.string.msg_server_error))
                        .setIcon(R.drawable.alert_logo)
                        .setNegativeButton("Cancel", new ParentFinishListener(this))
                        .setPositiveButton("Retry", new RefreshDialogListener(this))
                        .create().show();
            } catch (Exception ignored) {
            }
        }
    }
}
