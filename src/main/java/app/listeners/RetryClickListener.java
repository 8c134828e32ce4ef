/*
 * Dialog button handler that retries by running the seat query result activity's network check,
 * whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.SeatQueryResult;

public class RetryClickListener implements DialogInterface.OnClickListener {
   public final SeatQueryResult result;

   public RetryClickListener(SeatQueryResult result) {
      this.result = result;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.result.checkNetwork();
   }
}
