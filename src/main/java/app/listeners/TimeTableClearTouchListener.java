/*
 * Clears the time-table screen's train name input when a press lands on its right-hand compound
 * drawable, so that icon acts as a clear button; other touches are left to the field.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.TimeTable_Activity;

public class TimeTableClearTouchListener implements View.OnTouchListener {
    public final TimeTable_Activity activity;

    public TimeTableClearTouchListener(TimeTable_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press is examined; other actions return false so the field keeps its
        // normal behaviour.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Touches left of the right-hand drawable do not clear the field
            if (event.getX() < activity.trainNameInput.getWidth()
                    - activity.trainNameInput.getCompoundDrawables()[2].getBounds().width()) {
                return false;
            }
            // Returning true after clearing consumes the press so the field's own touch handling
            // does not see it.
            activity.trainNameInput.getText().clear();
            return true;
        }
        return false;
    }
}
