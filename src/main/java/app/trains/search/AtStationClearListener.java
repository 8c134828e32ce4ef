package app.trains.search;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.Offline.Pages.TrainsListAtStation;

/**
 * A touch listener for the search EditText of the TrainsListAtStation Activity. If user taps the clear icon on the right
 * side, it clears the text.
 */
public class AtStationClearListener implements View.OnTouchListener {

  /**
   * Activity that owns the searchBox field.
   */
  public final TrainsListAtStation activity;

  public AtStationClearListener(TrainsListAtStation activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Index 2 is the right drawable; a touch at or past its left edge clears the box.
      if (event.getX() >= ActivityHelper.iconLeftEdge(activity.searchBox.getCompoundDrawables()[2], activity.searchBox.getWidth())) {

        // clear the search bar
        activity.searchBox.getText().clear();
        // Consumes the press once the box is cleared.
        return true;
      }
    }
    // Other touches pass through to the EditText.
    return false;
  }
}
