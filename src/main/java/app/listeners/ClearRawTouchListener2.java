package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.SeatAvailablity;

/**
 * Clears dst1Input. This compares screen-relative getRawX with the field's right edge on screen,
 * so the hit zone follows the field wherever it is placed.
 */
public class ClearRawTouchListener2 implements View.OnTouchListener {
    public final SeatAvailablity.StationListLoader holder;

    public ClearRawTouchListener2(SeatAvailablity.StationListLoader holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int DRAWABLE_RIGHT = 2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press left of the computed edge passes through so the field handles it normally.
            int[] location = new int[2];
            holder.outer.dst1Input.getLocationOnScreen(location);
            if (event.getRawX() < ActivityHelper.iconLeftEdge(holder.outer.dst1Input.getCompoundDrawables()[DRAWABLE_RIGHT], location[0] + holder.outer.dst1Input.getWidth())) {
                return false;
            } else {
                holder.outer.dst1Input.getText().clear();
                return true;
            }
        }
        return false;
    }
}
