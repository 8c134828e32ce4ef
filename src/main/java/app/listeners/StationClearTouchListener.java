/*
 * Clears the station input on StationStatus when a press lands on or to the right of the edge that
 * ActivityHelper.iconLeftEdge computes for its right-hand drawable.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.StationStatus;

public class StationClearTouchListener implements View.OnTouchListener {
    public final StationStatus status;
    public StationClearTouchListener(StationStatus status){
        this.status=status;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // a touch on the right-hand drawable clears the input
            if (!(event.getX() < ActivityHelper.iconLeftEdge(
                    status.stationInput.getCompoundDrawables()[2], status.stationInput.getWidth()))) {
                status.stationInput.getText().clear();
                return true;
            }
        }
        return false;
    }

}
