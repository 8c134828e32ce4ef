/*
 * Passes the whole search text after each edit, together with the load task's train field, to
 * SearchTrain.refreshSuggestions, so the suggestions follow every keystroke.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import lanrotra.livetrainstatus.SearchTrain;

/**
 * Refreshes the train suggestions on the search screen as the text changes.
 */
public class SearchTrainTextWatcher implements TextWatcher {
    public final SearchTrainLoadTask task;

    public SearchTrainTextWatcher(SearchTrainLoadTask task) {
        this.task = task;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback acts; the before and after callbacks are empty.
        SearchTrain.refreshSuggestions(task.train, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
