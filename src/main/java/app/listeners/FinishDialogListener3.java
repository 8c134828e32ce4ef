/*
 * Finishes the seat query result activity when any button of the dialog it serves is pressed,
 * whatever the button index.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.SeatQueryResult;

public class FinishDialogListener3 implements DialogInterface.OnClickListener {
   public final SeatQueryResult activity;

   public FinishDialogListener3(SeatQueryResult activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
