/*
 * Clears the station name field in AlarmSetFragment when a press lands on or to the right of the
 * edge that ActivityHelper.iconLeftEdge computes for the field's right-hand drawable.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;

public class ClearTextTouchListener implements View.OnTouchListener {
    public final AlarmSetFragment owner;
    public ClearTextTouchListener(AlarmSetFragment owner){
        this.owner=owner;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // a touch on the right-hand drawable clears the input
            int[] location = new int[2];
            owner.stationNameInput.getLocationOnScreen(location);
            // Both sides are in screen coordinates: getRawX is screen-relative, so the field's
            // right edge is its on-screen left plus its width.
            if (!(event.getRawX() < ActivityHelper.iconLeftEdge(
                    owner.stationNameInput.getCompoundDrawables()[2], location[0] + owner.stationNameInput.getWidth()))) {
                owner.stationNameInput.getText().clear();
                // Returning true consumes the press; false lets the field handle it normally, for
                // example by placing the cursor.
                return true;
            }
        }
        return false;
    }

}
