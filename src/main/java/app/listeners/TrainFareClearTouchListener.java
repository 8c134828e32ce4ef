/*
 * Touch handler that empties the destination field of a TrainFare screen when a press starts on
 * the field's right-hand compound drawable.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.TrainFare;

// Clears the field when the touch lands on its right-hand drawable
public class TrainFareClearTouchListener implements View.OnTouchListener {
    public final TrainFare trainFare;

    public TrainFareClearTouchListener(TrainFare trainFare) {
        this.trainFare = trainFare;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] location = new int[2];
        trainFare.dstField.getLocationOnScreen(location);
        // getRawX is a screen coordinate, so the right edge is computed in screen terms as the
        // field's on-screen x plus its width. Returning false lets the field handle touches
        // elsewhere as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getRawX() >= (
                ActivityHelper.iconLeftEdge(
                        trainFare.dstField.getCompoundDrawables()[2],
                        location[0] + trainFare.dstField.getWidth()))) {

            trainFare.dstField.getText().clear();

            return true;
        }
        return false;
    }
}
