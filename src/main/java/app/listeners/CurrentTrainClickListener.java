/*
 * On tap, copies the chosen train's codes, name, day and month from the adapter's list into shared
 * preferences and tags the request as current. It then shows a new seat-class dialog through the
 * adapter's fragment manager. The dialog receives the adapter's context through a static field set
 * just before it is created.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

public class CurrentTrainClickListener implements View.OnClickListener {
    public final int position;
    public final TrainAdapter adapter;

    public CurrentTrainClickListener(TrainAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View v) {
        // Any exception, including one from an out-of-range position, is swallowed and no dialog
        // appears.
        try {
            // Each key commits synchronously in its own editor. The trainname key takes the row's
            // stationname value.
            this.adapter.prefs.edit().putString("srccode", this.adapter.trainList.get(this.position).get("srccode")).commit();
            this.adapter.prefs.edit().putString("dstcode", this.adapter.trainList.get(this.position).get("dstcode")).commit();
            this.adapter.prefs.edit().putString("traincode", this.adapter.trainList.get(this.position).get("traincode")).commit();
            this.adapter.prefs.edit().putString("trainname", this.adapter.trainList.get(this.position).get("stationname")).commit();
            this.adapter.prefs.edit().putString("day", this.adapter.trainList.get(this.position).get("date")).commit();
            this.adapter.prefs.edit().putString("month", this.adapter.trainList.get(this.position).get("month")).commit();
            // withclass is always no and tag is current. SeatAvailabilityClickListener2 writes
            // these same keys with the tag seat.
            this.adapter.prefs.edit().putString("withclass", "no").commit();
            this.adapter.prefs.edit().putString("tag", "current").commit();
            SeatClassDialog.appContext = this.adapter.context;
            SeatClassDialog dialog = new SeatClassDialog();
            android.support.v4.app.FragmentManager fm = this.adapter.fragmentManager;
            dialog.show(fm, "Sample Fragment");
        } catch (Exception e) {
        }
    }
}
