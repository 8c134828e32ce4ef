/*
 * On click, builds an intent for the timetable activity, stores it in the activity's launchIntent
 * field and starts it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.TimeTable_Activity;

public class TimeTableClickListener implements View.OnClickListener {
    public final RailwayListOption activity;

    public TimeTableClickListener(RailwayListOption activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.launchIntent = new Intent(activity,
                TimeTable_Activity.class);
        activity.startActivity(activity.launchIntent);
    }
}
