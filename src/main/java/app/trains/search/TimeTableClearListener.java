package app.trains.search;

import android.view.MotionEvent;
import android.view.View;

import app.common.ActivityHelper;

/**
 * A registered TouchListener that clears the content from the search EditText on tapping the clear button.
 */
public class TimeTableClearListener implements View.OnTouchListener {
  /**
   * Load task whose activity owns searchTrain.
   */
  public final TimeTableLoadTask owner;

  public TimeTableClearListener(TimeTableLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Index 2 is the right drawable; a touch at or past its left edge counts as a tap on the
      // clear icon.
      if (event.getX() >= ActivityHelper.iconLeftEdge(owner.activity.searchTrain.getCompoundDrawables()[2], owner.activity.searchTrain.getWidth())) {

        // clear the search bar
        owner.activity.searchTrain.getText().clear();
        // Consumes the press so it is not handled as normal editing.
        return true;
      }
    }
    return false;
  }
}
