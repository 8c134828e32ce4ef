/*
 * Runnable that applies the result of a station status load to the screen. It hides the progress
 * bar, then either shows a server error dialog with Cancel and Retry or replaces the layout with a
 * result list bound to a TrainListAdapter over the stations. It touches views, so it has to run on
 * the UI thread.
 */
package app.listeners;

import android.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusUpdateTask implements Runnable{

    public final StationStatusResult result;

    public final ArrayList stations;

    public StationStatusUpdateTask(final StationStatusResult result, final ArrayList stations){

        this.result = result;
        this.stations = stations;

    }

    @Override
    public void run() {

        // The progress bar is hidden in both branches before the failed flag is checked.
        result.progressIndicator.setVisibility(ProgressBar.GONE);
        System.out.println("JS LOADED :::: flag_1 ::= " + result.failed + ":::: "+stations.size());
        if (result.failed) {
            try {

                // Cancel is handled by FinishDialogListener and Retry by ConfirmDialogListener,
                // both given this task. Any exception while building or showing the dialog is
                // swallowed, leaving no dialog on screen.
                final AlertDialog confirmExit = new AlertDialog.Builder(result).setTitle(result.getResources().getString(R.string.server_error)).setMessage(result.getResources().getString(R.string.msg_server_error)).setIcon(R.drawable.alert_logo).
                        setNegativeButton("Cancel", new FinishDialogListener(StationStatusUpdateTask.this)).
                        setPositiveButton("Retry", new ConfirmDialogListener(StationStatusUpdateTask.this)).
                        create();

                confirmExit.show();
            } catch (Exception e) {

            }

        } else {
            // setContentView replaces the whole view tree, so the toolbar and list must be looked
            // up again from the new layout.
            result.setContentView(R.layout.listview_2);
            result.setSupportActionBar( (Toolbar) result.findViewById(R.id.toolbar));
            result.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            result.getSupportActionBar().setTitle(result.getResources().getString(R.string.live_station_result));
            result.resultList = (ListView) result.findViewById(R.id.list);
            // TrainListAdapter is an inner class, so it is created through the screen instance.
            BaseAdapter adapter = result. new TrainListAdapter(result, stations);
            result.resultList.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        }
    }
}
