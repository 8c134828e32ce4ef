package app.trains.search;

import android.text.Editable;
import android.text.TextWatcher;

import lanrotra.livetrainstatus.Offline.Pages.TrainsListAtStation;

/**
 * A TextWatcher for the search EditText of the TrainsListAtStation activity. Filters the train list whenever the text
 * changes.
 */
public class AtStationSearchWatcher implements TextWatcher {

  /**
   * Activity whose adapter is filtered as the user types.
   */
  public final TrainsListAtStation activity;

  public AtStationSearchWatcher(TrainsListAtStation activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    try {
      // Reads the current box text instead of the CharSequence passed in.
      String searchText = activity.searchBox.getText().toString();

      // The adapter is null until the load task finishes, so typing before then filters nothing.
      if (activity.trainAdapter != null)
        activity.trainAdapter.filter(searchText);

    } catch (Exception e) {
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
