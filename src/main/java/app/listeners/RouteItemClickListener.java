/*
 * Opens RouteResult for a tapped recent-search row, first storing the matching entry of codes
 * under "traincode".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.RouteSchedule;

public class RouteItemClickListener implements AdapterView.OnItemClickListener {
    public final RouteSchedule schedule;
    public final ArrayList codes;
    public RouteItemClickListener(RouteSchedule schedule, ArrayList codes){
        this.schedule=schedule;
        this.codes=codes;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(schedule, RouteResult.class);
        // codes must stay parallel to the list rows, since the row position indexes it directly;
        // commit makes the write finish before startActivity.
        schedule.appPreferences.edit().putString("traincode", codes.get(position).toString()).commit();
        schedule.startActivity(intent);
    }
}
