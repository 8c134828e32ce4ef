package app.trains.search;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;

/**
 * A touch listener registered on the search EditText of the TrainsAtStation Activity. If the user taps the clear icon on
 * the right side, it clears the text.
 */
public class StationSearchClearListener implements View.OnTouchListener {

  /**
   * Gives access to the activity whose search EditText this listener clears.
   */
  public final StationsAtStationLoadTask owner;

  public StationSearchClearListener(StationsAtStationLoadTask owner) {
    this.owner = owner;
  }


  /**
   * This method is triggered on every touch event that occurs on the EditText.
   * @return true if the touch hit the clear icon and the text was cleared.
   */
  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Only the initial press is handled.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Index 2 of getCompoundDrawables() is the right-hand drawable; a touch at or past its left
      // edge counts as a tap on the clear icon.
      if (event.getX() >= ActivityHelper.iconLeftEdge(owner.activity.searchStation.getCompoundDrawables()[2], owner.activity.searchStation.getWidth())) {

        // clear the search bar
        owner.activity.searchStation.getText().clear();
        // Returning true consumes the press so it is not handled further.
        return true;
      }
    }
    // Any other touch returns false so normal editing and cursor placement still work.
    return false;
  }

}
