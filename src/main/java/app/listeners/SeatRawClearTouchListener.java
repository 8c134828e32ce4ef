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
            // This check uses the raw screen X rather than the view-relative X, compared with
            // getRight(), which is relative to the parent.
            if (event.getRawX() >= (holder.outer.dstInput.getRight() - holder.outer.dstInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // A touch on the right drawable clears the destination field
                holder.outer.dstInput.getText().clear();
                return true;
            }
        }

        return false;
    }
}
