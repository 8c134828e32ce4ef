/*
 * Repeats a recent search: tapping a history row starts the train result screen with that row's
 * stored source, destination and date, and records the search in shared preferences.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lanrotra.livetrainstatus.FindTrain;
import lanrotra.livetrainstatus.Trainresult;

public class FindTrainItemClickListener implements AdapterView.OnItemClickListener {
    public final FindTrain train;

    public FindTrainItemClickListener(FindTrain find_train) {
        this.train = find_train;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
                            long arg3) {

        Intent intent = new Intent(train, Trainresult.class);
        // Each recentSearches entry is a list whose positions 1 to 5 hold source, destination,
        // day, month and year; arg2 is the tapped row's index.
        intent.putExtra("src", train.recentSearches.get(arg2).get(1));
        intent.putExtra("dst", train.recentSearches.get(arg2).get(2));
        intent.putExtra("day", train.recentSearches.get(arg2).get(3));
        intent.putExtra("month", train.recentSearches.get(arg2).get(4));
        intent.putExtra("year", train.recentSearches.get(arg2).get(5));
        train.prefs.edit().putString("src", train.recentSearches.get(arg2).get(1)).commit();
        train.prefs.edit().putString("dst", train.recentSearches.get(arg2).get(2)).commit();
        // The saved date comes from the activity's day, month and year fields, not from the
        // history row; the month is stored plus one, so a month field of 0 is saved as "1".
        train.prefs.edit().putString("day", String.valueOf(train.day)).commit();
        train.prefs.edit().putString("month", String.valueOf(train.month + 1))
                .commit();
        train.prefs.edit().putString("year", String.valueOf(train.year)).commit();
        // The class option is reset to "ZZ" for every search started from history.
        train.prefs.edit().putString("classopt", "ZZ").commit();
        train.startActivity(intent);
    }
}
