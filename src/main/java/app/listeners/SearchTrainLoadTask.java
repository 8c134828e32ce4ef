package app.listeners;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import common.database.helper.DatabaseHelper;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SearchTrain;

/**
 * Opens the train database off the UI thread, then wires the search field on the UI thread.
 */
public class SearchTrainLoadTask extends AsyncTask<Void , Void, Void> {

    public final SearchTrain train;

    public SearchTrainLoadTask(final SearchTrain train){

        this.train = train ;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // Any failure is swallowed, so train.database may be unset or unopened when searches
            // run.
            train.database = new DatabaseHelper(train);
            train.database.createDatabase();
            train.database.openDatabase();
        }catch(Exception e){

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Views are bound only after the database step, so typing can't query a database that
        // isn't open yet.
        try {
            train.suggestionList = (ListView) train.findViewById(R.id.search_train_lv);
            train.searchInput = (EditText) train.findViewById(R.id.search_train);
            train.searchInput.setOnTouchListener(new ClearTextTouchListener2(SearchTrainLoadTask.this));
            train.searchInput.addTextChangedListener(new SearchTextWatcher(SearchTrainLoadTask.this));
        } catch(Exception e){

        }




    }
}
