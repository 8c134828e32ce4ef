/*
 * Clears the destination text field when a press lands on its right-hand compound drawable, and
 * lets every other touch pass through to the view.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;

public class ClearTextTouchListener5 implements View.OnTouchListener {

    public final AddTrainDetails screen;

    public ClearTextTouchListener5(AddTrainDetails addTrainDetails) {
        screen = addTrainDetails;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // This is the field's width, passed with the drawable to ActivityHelper.iconLeftEdge,
            // whose result is the x from which a press counts as on the icon.
            int lDrawableWidth = AddTrainDetails.getDst(screen).getWidth();

            // Only a press on the right-hand drawable clears the text
            if (x < app.common.ActivityHelper.iconLeftEdge(AddTrainDetails.getDst(screen).getCompoundDrawables()[2], lDrawableWidth)) {
                return false;
            }

            AddTrainDetails.getDst(screen).getText().clear();
            return true;
        }

        return false;
    }

}
