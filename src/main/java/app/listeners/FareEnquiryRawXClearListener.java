package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.FareEnquiry;

// Clears the field when the raw touch position lands on its right-hand drawable
public class FareEnquiryRawXClearListener implements View.OnTouchListener {
    public final FareEnquiry enquiry;

    public FareEnquiryRawXClearListener(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Uses rawX, a screen coordinate, against a drawable edge derived from the
        // field's right edge on screen.
        int[] location = new int[2];
        enquiry.dstInput.getLocationOnScreen(location);
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getRawX() >= (
                ActivityHelper.iconLeftEdge(
                        enquiry.dstInput.getCompoundDrawables()[2],
                        location[0] + enquiry.dstInput.getWidth()))) {

            // Only the df field is cleared, and returning true consumes the down event.
            enquiry.dstInput.getText().clear();

            return true;
        }
        return false;
    }
}
