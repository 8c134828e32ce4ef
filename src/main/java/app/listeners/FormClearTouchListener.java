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
            // event.getX() is relative to the view, while getRight() is relative to the parent, so
            // the hit test only matches when the field sits at the parent's left edge.
            if (event.getX() >= (form.messageField.getRight() - form.messageField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // A touch on the right drawable clears the message field
                form.messageField.getText().clear();
                return true;
            }
        }

        return false;
    }
}
