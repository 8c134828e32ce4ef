package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.Form;

/**
 * Clears the message field when a press lands on its right compound drawable.
 */
public class FormClearTouchListener implements View.OnTouchListener {
    public final Form form;

    public FormClearTouchListener(Form form) {
        this.form = form;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables() is the right drawable. If none is set, the array entry
        // is null and the bounds call throws.
        final int DRAWABLE_RIGHT = 2;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // event.getX() and getWidth() are both relative to the view, so the hit test matches
            // wherever the field sits inside its parent.
            if (event.getX() >= (form.messageField.getWidth() - form.messageField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // A touch on the right drawable clears the message field
                form.messageField.getText().clear();
                return true;
            }
        }

        return false;
    }
}
