/*
 * Empties the fare enquiry's train input when a press lands on the icon at its right end.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.FareEnquiry;

public class ClearTextTouch implements View.OnTouchListener {

    public final FareEnquiry enquiry;

    public ClearTextTouch(FareEnquiry origin) {
        this.enquiry = origin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The edge comes from the right-hand drawable (index 2) and the field width. Any press
            // to its left returns false so normal editing still works.
            if (event.getX() < ActivityHelper.iconLeftEdge(enquiry.trainInput.getCompoundDrawables()[2],
                    enquiry.trainInput.getWidth())) {
                return false;
            }

            (enquiry.trainInput.getText()).clear();

            return true;
        }
        return false;
    }
}
