/*
 * Touch handler for the seat availability train number field. A press on the field's right-hand
 * compound drawable clears the text and consumes the event.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

public class SeatClearTextTouchListener implements View.OnTouchListener {
    public final SeatAvailablity activity;

    public SeatClearTextTouchListener(SeatAvailablity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean rt=false;

        // a touch on the right-hand drawable clears the input
        if(motionEvent.getAction()==motionEvent.ACTION_DOWN)
        {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 must hold an icon.
            // On a 300-pixel field with a 40-pixel icon, any x from 260 up counts as the icon.
            if(motionEvent.getX()<(activity.trainNoInput.getWidth()-activity.trainNoInput.getCompoundDrawables()[2].getBounds().width()))
            {
                rt=false;
            }
            else {
                activity.trainNoInput.getText().clear();
                // Only a press on the icon returns true; every other event returns false and goes
                // on to the field's usual handling.
                rt=true;
            }
        }
        return rt;
    }
}
