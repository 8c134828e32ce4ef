/*
 * Touch handler for the source field that clears its text when a press lands on the right-hand
 * icon.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.FareEnquiry;

public class FareTouchListener implements View.OnTouchListener {
    public final FareEnquiry.LoadStationsTask owner;

    public FareTouchListener(FareEnquiry.LoadStationsTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked. getX is relative to the view, so the field's width serves
        // as its right edge. Returning true consumes the press, so the field's own touch handling
        // does not run.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Index 2 is the right-hand compound drawable (the clear icon)
            if (event.getX() < app.common.ActivityHelper.iconLeftEdge(owner.enquiry.srcInput.getCompoundDrawables()[2],
                    owner.enquiry.srcInput.getWidth())) {
                return false;
            } else {
                owner.enquiry.srcInput.getText().clear();
                return true;
            }
        }
        return false;
    }
}
