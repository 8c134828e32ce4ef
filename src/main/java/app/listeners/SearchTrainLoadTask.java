/*
 * Opens the train database off the main thread, then wires up the search UI on the UI thread.
 * Wiring means recording the result list view and attaching a clear-text touch handler and a text
 * watcher to the search field. The databaseReady flag, written in doInBackground and read in
 * onPostExecute, carries the outcome between the two steps.
 */
package app.listeners;

import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SearchTrain;

public class SearchTrainLoadTask extends AsyncTask<Void , Void, Void> {

    public final SearchTrain train;

    /**
     * Set to true only after createDatabase and open have both returned without throwing.
     */
    private boolean databaseReady;

    public SearchTrainLoadTask(final SearchTrain train){

        this.train = train ;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            // On any failure the search field is left unwired, so no search runs against an unset
            // or unopened train.database.
            train.database = new DataAdapter(train);
            // The database is created before it is opened; open follows in the same try block, so
            // it is skipped if creation fails.
            train.database.createDatabase();
            train.database.open();
            databaseReady = true;
        }catch(Exception e){

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (!databaseReady) {
            return;
        }

        try {
            // The views are looked up only now, on the UI thread, after the database is known to
            // be usable.
            train.listView = (ListView) train.findViewById(R.id.search_train_lv);
            train.editText = (EditText) train.findViewById(R.id.search_train);
            // Both listeners receive this task rather than the screen itself.
            train.editText.setOnTouchListener(new ClearTextTouchListener2(SearchTrainLoadTask.this));
            train.editText.addTextChangedListener(new SearchTrainTextWatcher(SearchTrainLoadTask.this));
        } catch(Exception e){

        }




    }
}
