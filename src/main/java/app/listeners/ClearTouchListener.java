/*
 * Clears a SeatAvailablity screen's source field when a press lands on its right-hand drawable,
 * comparing the event's view-relative x with the field's width.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

public class ClearTouchListener implements View.OnTouchListener {

	public final SeatAvailablity activity;

	public ClearTouchListener(final SeatAvailablity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// A touch on the right-hand drawable clears the field
			if (event.getX() >= activity.srcInput.getWidth()
					- activity.srcInput.getCompoundDrawables()[2].getBounds().width()) {
				activity.srcInput.getText().clear();
				// Returning true consumes the press, while returning false lets the view handle
				// the touch as usual.
				return true;
			}
		}
		return false;
	}
}
