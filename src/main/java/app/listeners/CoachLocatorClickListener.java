/*
 * Starts the coach locator screen from the stored list-option activity on each tap, sliding it in
 * from the right.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.CoachLocator;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class CoachLocatorClickListener implements View.OnClickListener {
    public final RailwayListOption activity;

    public CoachLocatorClickListener(RailwayListOption railwayListOption) {
        this.activity = railwayListOption;
    }

    @Override
    public void onClick(View view) {
        // The intent is stored on the activity's launchIntent field before it starts, replacing
        // any earlier one.
        this.activity.launchIntent = new Intent(this.activity, CoachLocator.class);
        this.activity.startActivity(this.activity.launchIntent);
        this.activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
