/*
 * Touch handler that empties the source field of a FareEnquiry screen when a press starts on the
 * field's right-hand compound drawable, treating that icon as a clear button.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.FareEnquiry;

// Clears the field when the touch lands on its right-hand drawable
public class FareEnquiryXClearListener implements View.OnTouchListener {
    public final FareEnquiry enquiry;

    public FareEnquiryXClearListener(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getX is relative to the view, so the right edge passed in is just the width. Index 2 of
        // getCompoundDrawables is the right drawable. Only ACTION_DOWN is checked, and returning
        // true consumes the press.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() >= (
                ActivityHelper.iconLeftEdge(
                        enquiry.srcInput.getCompoundDrawables()[2],
                        enquiry.srcInput.getWidth()))) {
            enquiry.srcInput.getText().clear();
            return true;
        }
        return false;
    }
}
