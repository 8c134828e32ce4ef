/*
 * Click listener for the timetable tile: it starts RouteSchedule, storing the intent in the
 * fragment's shared field, then offers the Facebook interstitial.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteSchedule;

public class TimeTableOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public TimeTableOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, RouteSchedule.class);
        fragment.startActivity(fragment.intent,null);
        // The ad is offered after the activity launch is requested and is skipped silently when
        // none is ready.
        MainMenuFragment.showInterstitial(fragment);


    }
}
