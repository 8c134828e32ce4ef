/*
 * Gives the platform enquiry's train number input a tap-to-clear icon at its right edge; touches
 * elsewhere keep the input's normal behaviour.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.PlatformEnquiry;

import app.common.ActivityHelper;

public class PlatformClearTouchListener implements View.OnTouchListener {
   public final PlatformEnquiry enquiry;

   public PlatformClearTouchListener(PlatformEnquiry enquiry) {
      this.enquiry = enquiry;
   }

   // Clears the field when the touch lands on its right-hand drawable
   public boolean onTouch(View v, MotionEvent event) {
      // Only the initial press is checked, against the x from iconLeftEdge for drawable index 2,
      // the right drawable, and the input width.
      if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() >= ActivityHelper.iconLeftEdge(this.enquiry.trainNoInput.getCompoundDrawables()[2], this.enquiry.trainNoInput.getWidth())) {
         this.enquiry.trainNoInput.getText().clear();
         // Returning true consumes the press so the input's own handling skips it.
         return true;
      } else {
         return false;
      }
   }
}
