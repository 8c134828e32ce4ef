/*
 * Click listener for the route-schedule tile: it starts TimeTable_Activity, not RouteSchedule,
 * storing the intent in the fragment's shared intent field first.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.TimeTable_Activity;

public class RouteScheduleOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public RouteScheduleOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, TimeTable_Activity.class);
        fragment.startActivity(fragment.intent);
    }
}
