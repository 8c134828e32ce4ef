/*
 * Clears the train search text box when a finger goes down on the box's right-hand compound
 * drawable. The box is reached through the train field of the search task.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

public class ClearTextTouchListener2 implements View.OnTouchListener {
    public final SearchTrainLoadTask task;

    public ClearTextTouchListener2(SearchTrainLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one
        // and the hit zone is the last drawable-width of pixels in the view.
        final int DRAWABLE_RIGHT = 2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // a touch on the right-hand drawable clears the input
            if (event.getX() >= (task.train.editText.getWidth() - task.train.editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                task.train.editText.getText().clear();
                // Returning true consumes the touch; every other touch returns false so the text
                // box still handles it normally.
                return true;
            }
        }
        return false;
    }
}
