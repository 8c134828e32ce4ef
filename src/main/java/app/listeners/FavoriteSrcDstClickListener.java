/*
 * Handles a click on a favourite row: it stores the row's source and destination codes, train
 * code, name, date and class list in the adapter's shared preferences with the tag "seat", then
 * opens a seat-class dialog listing the row's classes. All preferences are committed before the
 * dialog is shown, so a later selection can read them. Any exception is logged and turned into a
 * short toast.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import android.support.v4.app.DialogFragment;

public class FavoriteSrcDstClickListener implements View.OnClickListener {

    /**
     * The adapter whose row was clicked.
     */
    public final TrainResultAdapter adapterHost;
    /**
     * Row index into adapterHost.trains, fixed when the listener is built.
     */
    public final int position;

    public FavoriteSrcDstClickListener(TrainResultAdapter adapterHost, int position) {
        this.adapterHost = adapterHost;
        this.position = position;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        try {

            // Every key gets its own edit and synchronous commit; "trainname" is filled from the
            // row's "stationname" and "withclass" is always "yes".
            adapterHost.prefs.edit().putString("srccode",
                    adapterHost.trains.get(position).get("srccode")).commit();
            adapterHost.prefs.edit().putString("dstcode",
                    adapterHost.trains.get(position).get("dstcode")).commit();
            adapterHost.prefs.edit().putString("traincode",
                    adapterHost.trains.get(position).get("traincode")).commit();
            adapterHost.prefs.edit().putString("trainname",
                    adapterHost.trains.get(position).get("stationname")).commit();
            adapterHost.prefs.edit().putString("day",
                    adapterHost.trains.get(position).get("date")).commit();
            adapterHost.prefs.edit().putString("month",
                    adapterHost.trains.get(position).get("month")).commit();
            adapterHost.prefs.edit().putString("withclass",
                    "yes").commit();
            adapterHost.prefs.edit().putString("cl",
                    adapterHost.trains.get(position).get("class")).commit();
            // The same keys are written on the current-station row path, which uses the tag
            // "current" instead, so the tag is what tells the two apart.
            adapterHost.prefs.edit().putString("tag",
                    "seat").commit();
            // Spaces around commas are trimmed, e.g. "1A , 2A,SL" gives [1A, 2A, SL]; a missing
            // class throws here and goes to the catch.
            ArrayList<String> selectedItems = new ArrayList<String>(Arrays.asList(
                    adapterHost.trains.get(position).get("class").split("\\s*,\\s*")));
            DialogFragment sampleDialog = SeatPopupFragment.newInstance(adapterHost.activity, selectedItems);

            sampleDialog.show(adapterHost.callback, "Sample Fragment");

        } catch (Exception e) {
            // Failures before or during the dialog end here, with the preferences possibly already
            // partly written.
            Log.e("FavoriteSrcDstClick", "Could not save route or show seat popup", e);
            Toast.makeText(v.getContext(), "Unable to show seat options", Toast.LENGTH_SHORT).show();
        }
    }
}
