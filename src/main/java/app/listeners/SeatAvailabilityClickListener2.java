/*
 * On tap, stores the selected train row's source, destination, train code, name, day and month in
 * shared preferences with the tag seat. It then shows the seat-class dialog through the adapter's
 * fragment manager.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

public class SeatAvailabilityClickListener2 implements View.OnClickListener {
    public final int position;
    public final TrainAdapter adapter;

    public SeatAvailabilityClickListener2(TrainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View v) {
        try {
            // Each key commits synchronously in its own editor, all before the dialog is created.
            // The trainname key gets the row's stationname value.
            this.adapter.prefs.edit().putString("srccode", this.adapter.trainList.get(this.position).get("srccode")).commit();
            this.adapter.prefs.edit().putString("dstcode", this.adapter.trainList.get(this.position).get("dstcode")).commit();
            this.adapter.prefs.edit().putString("traincode", this.adapter.trainList.get(this.position).get("traincode")).commit();
            this.adapter.prefs.edit().putString("trainname", this.adapter.trainList.get(this.position).get("stationname")).commit();
            this.adapter.prefs.edit().putString("day", this.adapter.trainList.get(this.position).get("date")).commit();
            this.adapter.prefs.edit().putString("month", this.adapter.trainList.get(this.position).get("month")).commit();
            this.adapter.prefs.edit().putString("withclass", "no").commit();
            // The tag seat sets this apart from CurrentTrainClickListener, which writes the same
            // keys with the tag current.
            this.adapter.prefs.edit().putString("tag", "seat").commit();
            // The dialog takes its context from this static field, set here just before each new
            // dialog is made.
            SeatClassDialog.appContext = this.adapter.context;
            SeatClassDialog dialog = new SeatClassDialog();
            FragmentManager fm = this.adapter.fragmentManager;
            // Any failure in this block, including an out-of-range position, is swallowed and no
            // dialog appears.
            // adds the dialog under its tag, then commits the transaction
            dialog.show(fm, "Sample Fragment");
        } catch (Exception e) {
        }
    }
}
