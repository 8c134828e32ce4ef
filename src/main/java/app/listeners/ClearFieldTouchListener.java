/*
 * Clears the form's name field when a press lands on the icon drawn at its right edge.
 * ActivityHelper computes that icon's left edge from the field width.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.Form;

public class ClearFieldTouchListener implements View.OnTouchListener {
    public final Form form;

    public ClearFieldTouchListener(Form form) {
        this.form = form;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // index 2 is the right compound drawable
            if (event.getX() < ActivityHelper.iconLeftEdge(form.nameField.getCompoundDrawables()[2], this.form.nameField.getWidth())) {
                return false;
            }
            this.form.nameField.getText().clear();
            // Returning true consumes the press so the field does not also handle it.
            return true;
        }
        return false;
    }
}
