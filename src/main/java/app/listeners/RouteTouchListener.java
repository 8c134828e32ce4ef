/*
 * Touch handler for the train name field on the route schedule screen that clears its text when a
 * press lands on the right-hand icon.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import lanrotra.livetrainstatus.RouteSchedule;

import app.common.ActivityHelper;

public class RouteTouchListener implements View.OnTouchListener {
    public final RouteSchedule schedule;

    public RouteTouchListener(RouteSchedule schedule) {
        this.schedule = schedule;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked. getX is relative to the view, so the field width is its
        // right edge. A press left of the icon returns false and goes on to the field, while a
        // press on the icon is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Index 2 is the right-hand compound drawable (the clear icon)
            if (event.getX() < ActivityHelper.iconLeftEdge(schedule.trainNameInput
                            .getCompoundDrawables()[2],
                    schedule.trainNameInput.getWidth())) return false;
            else {
                schedule.trainNameInput.getText().clear();
                return true;
            }
        }
        return false;
    }
}
