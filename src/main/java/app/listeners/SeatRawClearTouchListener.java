package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

/**
 * Clears the destination field when a press lands on its right compound drawable.
 */
public class SeatRawClearTouchListener implements View.OnTouchListener {
    public final SeatAvailablity.ScheduleLoader holder;

    public SeatRawClearTouchListener(SeatAvailablity.ScheduleLoader holder) {
        this.holder = holder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This check compares the raw screen X with the field's right edge on screen.
            int[] dstLocation = new int[2];
            holder.outer.dstInput.getLocationOnScreen(dstLocation);
            if (event.getRawX() >= (dstLocation[0] + holder.outer.dstInput.getWidth() - holder.outer.dstInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // A touch on the right drawable clears the destination field
                holder.outer.dstInput.getText().clear();
                return true;
            }
        }

        return false;
    }
}
