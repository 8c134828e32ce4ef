/*
 * Opens the route schedule screen from the railway options activity, sliding it in from the right.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.RouteSchedule;

public class RouteScheduleClickListener implements View.OnClickListener {
   public final RailwayListOption activity;

   public RouteScheduleClickListener(RailwayListOption activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // Stored in the activity's launchIntent field, overwriting the intent from any earlier
      // click.
      this.activity.launchIntent = new Intent(this.activity, RouteSchedule.class);
      this.activity.startActivity(this.activity.launchIntent);
      // Called right after startActivity so the slide animations replace the default transition.
      this.activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
   }
}
