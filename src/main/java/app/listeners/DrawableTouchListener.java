/*
 * Clears the owner's destination field when a press lands on or right of the left edge of the
 * field's right-hand compound drawable, comparing raw screen X with that edge. Other presses and
 * all non-down events are passed on unconsumed. The touched view v is ignored, so the field is
 * always dstField.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.TrainFare;

public class DrawableTouchListener implements View.OnTouchListener {
    public final TrainFare.StationLoader owner;

    public DrawableTouchListener(TrainFare.StationLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touch = event.getRawX();
            int[] location = new int[2];
            owner.trainFare.dstField.getLocationOnScreen(location);
            // Right edge in screen coordinates (on-screen left plus width), the same frame as
            // getRawX.
            int width = location[0] + owner.trainFare.dstField.getWidth();
            android.graphics.drawable.Drawable drawInfo = owner.trainFare.dstField.getCompoundDrawables()[2];
            float left = ActivityHelper.iconLeftEdge(drawInfo, width);
            if (touch < left)
                return false;
        } else {
            return false;
        }
        // touch landed on the right-hand icon: clear the field
        owner.trainFare.dstField.getText().clear();
        return true;
    }
}
