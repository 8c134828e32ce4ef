/*
 * Opens the station status screen from the railway options activity with a right-slide transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.StationStatus;

public class StationStatusClickListener2 implements View.OnClickListener {
   public final RailwayListOption activity;

   public StationStatusClickListener2(RailwayListOption activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      // The intent is kept in the activity's launchIntent field, replacing whatever an earlier
      // click left there.
      this.activity.launchIntent = new Intent(this.activity, StationStatus.class);
      this.activity.startActivity(this.activity.launchIntent);
      // Must follow startActivity so it applies to this transition.
      this.activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
   }
}
