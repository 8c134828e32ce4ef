/*
 * Lets a press on the right-hand icon of the add-train screen's train field wipe its text, leaving
 * every other touch to the field's normal handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;

public class AddTrainClearTouchListener implements View.OnTouchListener {
   public final AddTrainDetails activity;

   public AddTrainClearTouchListener(AddTrainDetails activity) {
      this.activity = activity;
   }

   // Clears the field when the touch lands on its right-hand drawable
   public boolean onTouch(View v, MotionEvent event) {
      // Index 2 of getCompoundDrawables is the right drawable; only ACTION_DOWN is tested, so
      // moves and lifts pass through.
      if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() >= app.common.ActivityHelper.iconLeftEdge(AddTrainDetails.getTrain(this.activity).getCompoundDrawables()[2], AddTrainDetails.getTrain(this.activity).getWidth())) {
         AddTrainDetails.getTrain(this.activity).getText().clear();
         // Returning true consumes the press so the field's own touch handling does not run; false
         // lets it run.
         return true;
      } else {
         return false;
      }
   }
}
