/*
 * Clears the fare screen's source-station field and consumes the press when it lands within the
 * width of the field's right-hand compound drawable, measured back from the field's right edge;
 * other touches return false so the field handles them normally.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.TrainFare;

public class ClearFieldTouchListener3 implements View.OnTouchListener {
	public final TrainFare.StationLoader holder;

	public ClearFieldTouchListener3(TrainFare.StationLoader holder) {
		this.holder = holder;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			int end = holder.outer.srcField.getWidth();
			// a touch on the right-hand drawable clears the field
			if (x >= end - holder.outer.srcField.getCompoundDrawables()[2].getBounds().width()) {
				holder.outer.srcField.getText().clear();
				return true;
			}
		}
		return false;
	}
}
