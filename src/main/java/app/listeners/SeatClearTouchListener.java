/*
 * Clears the seat search's source field when a press lands on its right-hand compound drawable,
 * and consumes that event. Other touches return false, so the field handles them normally.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

public class SeatClearTouchListener implements View.OnTouchListener {
    public final SeatAvailablity.ScheduleLoader holder;

    public SeatClearTouchListener(SeatAvailablity.ScheduleLoader holder) {
        this.holder = holder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // event.getX() is relative to the field, so a press within the drawable's width of the
            // right edge matches. With a 300-pixel field and a 40-pixel icon, presses from x 260
            // onward match.
            if (event.getX() >= (holder.outer.srcInput.getWidth() - holder.outer.srcInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // A touch on the right drawable clears the source field
                holder.outer.srcInput.getText().clear();
                return true;
            }
        }

        return false;
    }
}
