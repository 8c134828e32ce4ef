package app.trains.search;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.Offline.Pages.TrainsBetweenStations;

/**
 * Removes text data from the EditText of the destination station, when the user taps the clear button at the end of
 * the EditText.
 */
public class BetweenDestClearListener implements View.OnTouchListener {

  /**
   * Activity that owns the destination station field.
   */
  public final TrainsBetweenStations activity;

  public BetweenDestClearListener(TrainsBetweenStations activity) {
    this.activity = activity;
  }

  /**
   * This method is triggered on every touch event that occurs on the EditText.
   * @return true if the touch hit the clear icon and the text was cleared.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Only the initial press is handled.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Uses the right drawable (index 2); touches at or beyond its left edge clear the field.
      if (event.getX() >= ActivityHelper.iconLeftEdge(activity.destStation.getCompoundDrawables()[2], activity.destStation.getWidth())) {

        // clear the search bar
        activity.destStation.getText().clear();
        // The press is consumed once the field is cleared.
        return true;
      }
    }
    // Other touches are left to the EditText.
    return false;
  }

}
