/*
 * Opens a train's timetable or route from a schedule row, saving its number under "traincode"
 * before starting the screen.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.TimeTable;

public class TrainItemClickListener implements View.OnClickListener {
    public final TrainScheduleAdapter adapter;
    public final int position;
    public TrainItemClickListener(TrainScheduleAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent();
        // The activity's "flag" extra picks the target: true or absent goes to TimeTable, false to
        // RouteResult.
        if (adapter.activity.getIntent().getBooleanExtra("flag", true)) {
            intent.setClass(adapter.activity, TimeTable.class);
            // The stored code is the "stationname" value up to its first space, so "12345 Express"
            // saves "12345"; commit makes the write finish before startActivity.
            adapter.prefs.edit()
                    .putString("traincode", adapter.items.get(position).get("stationname").split(" ")[0])
                    .commit();
        } else {
            intent.setClass(adapter.activity, RouteResult.class);
            adapter.prefs.edit()
                    .putString("traincode", adapter.items.get(position).get("stationname").split(" ")[0])
                    .commit();
        }
        adapter.activity.startActivity(intent);
    }
}
