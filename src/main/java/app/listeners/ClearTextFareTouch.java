/*
 * Empties the fare screen's source field when a press lands on the icon drawn at the field's right
 * end.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.TrainFare;

public class ClearTextFareTouch implements View.OnTouchListener {

    public final TrainFare fare;

    public ClearTextFareTouch(TrainFare origin) {
        this.fare = origin;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Index 2 is the right-hand compound drawable. A press left of the edge that
            // iconLeftEdge computes returns false, so ordinary touch handling goes on.
            if (event.getX() < ActivityHelper.iconLeftEdge(fare.srcField.getCompoundDrawables()[2],
                    fare.srcField.getWidth())) {
                return false;
            }
            (fare.srcField.getText()).clear();
            return true;
        }
        return false;
    }
}
