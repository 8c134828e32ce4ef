/*
 * Clears the PNR input and consumes the press when it lands on the input's right-hand compound
 * drawable, measured back from the field's right edge by that drawable's width; other touches
 * return false and reach the field.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.PnrStatus;

public class ClearTextTouchListener6 implements View.OnTouchListener {

	public final PnrStatus screen;

	public ClearTextTouchListener6(PnrStatus pnrStatus) {
		screen = pnrStatus;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			int end = screen.pnrInput.getWidth();
			// a touch on the right-hand drawable clears the field
			if (x >= end - screen.pnrInput.getCompoundDrawables()[2].getBounds().width()) {
				screen.pnrInput.getText().clear();
				return true;
			}
		}
		return false;
	}
}
