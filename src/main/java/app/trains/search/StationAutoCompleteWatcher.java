package app.trains.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for the search EditText of the TrainsAtStation activity. Filters the station list whenever the text
 * changes.
 */
public class StationAutoCompleteWatcher implements TextWatcher {

  /**
   * Load task whose activity owns the station adapter.
   */
  public final StationsAtStationLoadTask owner;

  public StationAutoCompleteWatcher(StationsAtStationLoadTask owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    owner.activity.stationAdapter.getFilter().filter(s);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
