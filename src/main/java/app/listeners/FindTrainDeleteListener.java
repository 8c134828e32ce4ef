/*
 * Clears the recent-search history and reloads the list so the screen shows the result; if
 * clearing reports failure, an error toast asks the user to try again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.FindTrain;

public class FindTrainDeleteListener implements View.OnClickListener {
    public final FindTrain train;

    public FindTrainDeleteListener(FindTrain train) {
        this.train = train;
    }

    @Override
    public void onClick(View v) {
        if (train.searchHistory.clearSearches()) {
            train.loadRecentSearches();

        } else {
            Toasty.error(train, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
