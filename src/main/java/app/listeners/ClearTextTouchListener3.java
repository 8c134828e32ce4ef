/*
 * Touch handler for the coach locator's number field: a press on the field's right-hand compound
 * drawable empties the field and consumes the event, while other touches pass through untouched.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.CoachLocator;

public class ClearTextTouchListener3 implements View.OnTouchListener {
    public final CoachLocator locator;

    public ClearTextTouchListener3(CoachLocator locator) {
        this.locator = locator;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean rt=false;

        // a touch on the right-hand drawable clears the input
        if(motionEvent.getAction()==motionEvent.ACTION_DOWN)
        {
            // Compound drawables are ordered left, top, right, bottom, so index 2 is the right
            // one, which must be set. On a 300-pixel field with a 40-pixel icon, presses with x
            // below 260 fall through.
            if(motionEvent.getX()<(locator.coachNoInput.getWidth()-locator.coachNoInput.getCompoundDrawables()[2].getBounds().width()))
            {
                rt=false;
            }
            else {
                locator.coachNoInput.getText().clear();
                // Only an ACTION_DOWN on the icon returns true. Moves, releases and presses
                // elsewhere return false.
                rt=true;
            }
        }
        return rt;
    }
}
