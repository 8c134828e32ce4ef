/*
 * Touch handler for the destination field that clears its text when a press lands on the
 * right-hand icon; all other touches pass through to the field.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.FareEnquiry;

public class FareRawTouchListener implements View.OnTouchListener {
    public final FareEnquiry.LoadStationsTask owner;

    public FareRawTouchListener(FareEnquiry.LoadStationsTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Index 2 is the right-hand compound drawable (the clear icon)
            int[] location = new int[2];
            owner.enquiry.dstInput.getLocationOnScreen(location);
            // getRawX is in screen coordinates, so the right edge is the field's on-screen left
            // plus its width; a press left of the icon returns false and the field handles it as
            // usual.
            if (event.getRawX() < app.common.ActivityHelper.iconLeftEdge(owner.enquiry.dstInput.getCompoundDrawables()[2], location[0] + owner.enquiry.dstInput.getWidth()))
                return false;
            else {
                owner.enquiry.dstInput.getText().clear();
                return true;
            }
        }
        return false;
    }
}
