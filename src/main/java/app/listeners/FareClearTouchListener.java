/*
 * Clears the fare screen's train number field when a press lands on its right-hand icon; other
 * touches are left to the field.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.TrainFare;

public class FareClearTouchListener implements View.OnTouchListener {
   public final TrainFare fare;

   public FareClearTouchListener(TrainFare fare) {
      this.fare = fare;
   }

   // Clears the field when the touch lands on its right-hand drawable
   public boolean onTouch(View v, MotionEvent event) {
      // Only ACTION_DOWN counts; the press must be at or right of the x returned by iconLeftEdge
      // for drawable index 2 and the field's width.
      if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() >= app.common.ActivityHelper.iconLeftEdge(this.fare.trainNoField.getCompoundDrawables()[2], this.fare.trainNoField.getWidth())) {
         this.fare.trainNoField.getText().clear();
         return true;
      } else {
         return false;
      }
   }
}
