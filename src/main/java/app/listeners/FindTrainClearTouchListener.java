/*
 * Touch handler for the find-train source field that turns the right-hand compound drawable into a
 * clear button. Only a press that lands on the drawable is consumed.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.FindTrain;

public class FindTrainClearTouchListener implements View.OnTouchListener {

    public final FindTrain train;

    public FindTrainClearTouchListener(FindTrain train) {

        this.train = train;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // A touch on the right-hand drawable clears the field
            if (event.getX() < (train.srcField.getWidth()
                    - train.srcField
                    .getCompoundDrawables()[2].getBounds().width())) {
                return false;
            } else {

                train.srcField.getText().clear();
                return true;
            }
        } else {
            // Moves and releases are never consumed, so normal text editing still gets them.
            return false;
        }
    }
}
