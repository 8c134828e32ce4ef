/*
 * Empties the live status input when a press lands on its right-hand icon and leaves every other
 * press to the field's own handling.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.LiveStatus;

public class ClearTextLiveTouch implements View.OnTouchListener {

    public final LiveStatus status;

    public ClearTextLiveTouch(LiveStatus origin) {
        this.status = origin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The edge comes from the right drawable (index 2) and the field width.
            if (event.getX() < ActivityHelper.iconLeftEdge(status.statusInput.getCompoundDrawables()[2],
                    status.statusInput.getWidth())) {
                return false;
            }

            (status.statusInput.getText()).clear();

            // Returning true consumes this ACTION_DOWN, so the field's own touch handling never
            // sees this press.
            return true;
        }
        return false;
    }
}
