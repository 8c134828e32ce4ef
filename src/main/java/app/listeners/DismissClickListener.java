/*
 * Dismisses the owning seat-class dialog on any click of the view it is attached to.
 */
package app.listeners;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
   public final SeatClassDialog owner;

   public DismissClickListener(SeatClassDialog owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      this.owner.dismiss();
   }
}
