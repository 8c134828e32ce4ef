package app.trains.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for the search EditText of the TrainsTimeTable activity. Filters the train list whenever the text
 * changes.
 */
public class TimeTableSearchWatcher implements TextWatcher {

  /**
   * Load task whose activity owns the train adapter.
   */
  public final TimeTableLoadTask owner;

  public TimeTableSearchWatcher(TimeTableLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    owner.activity.trainAdapter.getFilter().filter(s);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
