/*
 * Re-runs the seat query result activity's network check on every click of the view it is attached
 * to.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.SeatQueryResult;

public class SeatResultClickListener implements View.OnClickListener {
   public final SeatQueryResult result;

   public SeatResultClickListener(SeatQueryResult result) {
      this.result = result;
   }

   public void onClick(View v) {
      this.result.checkNetwork();
   }
}
