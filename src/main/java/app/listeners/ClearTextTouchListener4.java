/*
 * Clears the src1Input field of the outer SeatAvailablity when a press lands at or to the right of
 * the edge that ActivityHelper.iconLeftEdge derives from its right drawable and width; returning
 * true then consumes the event.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.SeatAvailablity;

public class ClearTextTouchListener4 implements View.OnTouchListener {
    public final SeatAvailablity.StationListLoader holder;

    public ClearTextTouchListener4(SeatAvailablity.StationListLoader holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int DRAWABLE_RIGHT = 2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getX is relative to the touched view, so it is measured against the field's width
            // rather than a screen position.
            if (event.getX() < ActivityHelper.iconLeftEdge(holder.outer.src1Input.getCompoundDrawables()[DRAWABLE_RIGHT], holder.outer.src1Input.getWidth())) {
                return false;
            } else {
                holder.outer.src1Input.getText().clear();
                return true;
            }
        }
        return false;
    }
}
