/*
 * Opens the cancelled-trains pager screen when the attached view is tapped. The stored list-option
 * activity starts it and slides it in from the right.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.Traincancelled_pager;

public class CancelledTrainClickListener implements View.OnClickListener {
    public final RailwayListOption activity;

    public CancelledTrainClickListener(RailwayListOption railwayListOption) {
        this.activity = railwayListOption;
    }

    @Override
    public void onClick(View view) {
        // The intent is kept on the activity's launchIntent field before it starts. Each tap
        // replaces the earlier intent.
        this.activity.launchIntent = new Intent(this.activity, Traincancelled_pager.class);
        this.activity.startActivity(this.activity.launchIntent);
        this.activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
