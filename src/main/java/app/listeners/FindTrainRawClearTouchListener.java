package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.FindTrain;

/**
 * Clears the destination field when the touch lands on its right-hand drawable.
 */
public class FindTrainRawClearTouchListener implements View.OnTouchListener {

    public final FindTrain train;

    public FindTrainRawClearTouchListener(FindTrain train) {

        this.train = train;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // A touch on the right-hand drawable clears the field
            if (event.getRawX() < (train.dstField.getRight()
                    - train.dstField
                    .getCompoundDrawables()[2].getBounds().width())) {
                return false;
            } else {

                train.dstField.getText().clear();
                // Consumes the touch so clearing doesn't also move the caret.
                return true;
            }
        } else {
            return false;
        }

    }
}
