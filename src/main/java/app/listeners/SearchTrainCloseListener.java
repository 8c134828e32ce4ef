/*
 * Click handler that closes the search screen by finishing the activity it was constructed with.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.SearchTrain;

public class SearchTrainCloseListener implements View.OnClickListener {

    public final SearchTrain train;

    public SearchTrainCloseListener(SearchTrain train) {

        this.train = train;
    }

    @Override
    public void onClick(View v) {

        train.finish();
    }
}
