/*
 * Clears a SeatAvailablity screen's destination field when a press lands on its right-hand
 * drawable, comparing raw screen coordinates with the field's on-screen bounds.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

public class ClearRawTouchListener implements View.OnTouchListener {
	public final SeatAvailablity activity;

	public ClearRawTouchListener(final SeatAvailablity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float rawX = event.getRawX();
			int[] location = new int[2];
			activity.dstInput.getLocationOnScreen(location);
			// For example, a left edge of 100 and a width of 500 give a right edge of 600; with a
			// 48-pixel drawable, presses at raw x 552 or beyond clear the field.
			int right = location[0] + activity.dstInput.getWidth();
			// A touch on the right-hand drawable clears the field
			if (!(rawX < right - activity.dstInput.getCompoundDrawables()[2].getBounds().width())) {
				activity.dstInput.getText().clear();
				return true;
			}
		}
		return false;
	}
}
