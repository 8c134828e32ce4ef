/*
 * Clears the AddTrainDetails source field when a press lands at or to the right of the edge that
 * ActivityHelper.iconLeftEdge derives from the field's right drawable and width; other touches are
 * not consumed.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.AddTrainDetails;

public class ClearFieldTouchListener2 implements View.OnTouchListener {
    public final AddTrainDetails details;

    public ClearFieldTouchListener2(AddTrainDetails addTrainDetails) {
        this.details = addTrainDetails;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right drawable.
        final int DRAWABLE_RIGHT = 2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() < ActivityHelper.iconLeftEdge(AddTrainDetails.getSrc(details).getCompoundDrawables()[DRAWABLE_RIGHT], AddTrainDetails.getSrc(details).getWidth())) {
                return false;
            } else {
                AddTrainDetails.getSrc(details).getText().clear();
                return true;
            }
        }
        return false;
    }
}
