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
        // Compares rawX, a screen coordinate, with a left edge worked out from getRight(), which
        // is relative to the parent; the two agree only when the field starts at the screen's left
        // edge.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getRawX() >= (
                ActivityHelper.computeDrawableLeft(
                        trainFare.dstField.getCompoundDrawables()[2],
                        trainFare.dstField.getRight()))) {

            // Clears the destination field in place, and returning true consumes the tap so the
            // field does not also handle it.
            trainFare.dstField.getText().clear();

            return true;
        }
        return false;
    }
}
