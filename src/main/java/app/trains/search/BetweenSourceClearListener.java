package app.trains.search;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.Offline.Pages.TrainsBetweenStations;

/**
 * A TouchListener for the EditText of the source station in TrainsBetweenStations Activity. If user taps on the clear
 * button, this listener removes the text from the EditText.
 */
public class BetweenSourceClearListener implements View.OnTouchListener {

  /**
   * Activity that owns the source station field.
   */
  public final TrainsBetweenStations activity;

  public BetweenSourceClearListener(TrainsBetweenStations activity) {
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
      // Index 2 is the right drawable; a touch at or past its left edge counts as a tap on the
      // clear icon.
      if (event.getX() >= ActivityHelper.iconLeftEdge(activity.sourceStation.getCompoundDrawables()[2], activity.sourceStation.getWidth())) {

        // clear the search bar
        activity.sourceStation.getText().clear();
        // Consumes the press so the tap does not move the cursor.
        return true;
      }
    }
    // Other touches pass through for normal editing.
    return false;
  }

}
