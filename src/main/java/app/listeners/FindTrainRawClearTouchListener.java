/*
 * Gives the find-train destination field the same clear button, but works in screen coordinates.
 * The raw touch x is compared with the field's on-screen left edge plus its width minus the right
 * drawable's width.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.FindTrain;

public class FindTrainRawClearTouchListener implements View.OnTouchListener {

    public final FindTrain train;

    public FindTrainRawClearTouchListener(FindTrain train) {

        this.train = train;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // A touch on the right-hand drawable clears the field
            int[] location = new int[2];
            train.dstField.getLocationOnScreen(location);
            // Example: a field at screen x 100, 400 px wide, with a 48 px icon, clears on a raw x
            // of 452 or more. Adding location[0] is what makes the raw coordinate comparable.
            if (event.getRawX() < (location[0] + train.dstField.getWidth()
                    - train.dstField
                    .getCompoundDrawables()[2].getBounds().width())) {
                return false;
            } else {

                train.dstField.getText().clear();
                return true;
            }
        } else {
            return false;
        }

    }
}
