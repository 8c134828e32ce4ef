/*
 * Screen for looking up a train's live status. On creation it restores the last typed text and
 * starts a background task that loads train names from a bundled database into the autocomplete.
 * Submitting checks the text, records it in the LiveStatusDb history and opens LiveStatusRsult
 * with the text under "src". Every resume reloads the recent-search list from that history.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v4.content.ContextCompat;

import es.dmoral.toasty.Toasty;

import app.historydb.LiveStatusDb;
import app.listeners.ClearTextLiveTouch;
import app.listeners.DeleteClickListener2;
import app.listeners.LiveStatusItemClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class LiveStatus extends AppCompatActivity {
    private final static String TAG = PnrStatus.class.getSimpleName();
    public LinearLayout recentSearchLayout;
    public NonScrollListView recentSearchList;
    public LiveStatusDb searchHistory;


    public TextView clearSearch;
    public SharedPreferences preferences;
    /**
     * Replaced wholesale by the history list on every updateRecentSearches call.
     */
    public ArrayList<String> recentSearches = new ArrayList<>();

    public AutoCompleteTextView statusInput;

    /**
     * Static entry point that lets the listener classes trigger a refresh of the list.
     */
    public static void refreshRecentSearches(LiveStatus liveRunningStatus) {
        liveRunningStatus.updateRecentSearches();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livestatus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = LiveStatus.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(LiveStatus.this, R.color.primary_dark));
        }
        preferences = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.live_status1));

        searchHistory = new LiveStatusDb(LiveStatus.this);
        recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        clearSearch = (TextView) findViewById(R.id.clear_search);

        statusInput = (AutoCompleteTextView) findViewById(R.id.livestatus);
        // Restores the text last saved by submit, or an empty field on first use.
        statusInput.setText(preferences.getString("src5", ""));

        statusInput.setOnTouchListener(new ClearTextLiveTouch(this));
        // From Honeycomb on, execute runs tasks one after another, so the pool executor is chosen
        // to let this load run in parallel; the "" argument is ignored by doInBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new StationLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        } else {
            new StationLoader().execute("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRecentSearches();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Text shorter than 2 characters is rejected; otherwise the trimmed text must contain "-". For
     * example "12951 - Rajdhani" passes, while "12951" gets the select-train warning.
     */
    public void submit(View v) {
        try {
            Intent intent = new Intent(this, LiveStatusRsult.class);

            Toast _toast;
            if (statusInput.getText().toString().length() < 2) {
                _toast = Toasty.warning(LiveStatus.this, getResources().getString(R.string.toast_train_nn_empty), Toast.LENGTH_LONG);
                _toast.show();
            } else if (statusInput.getText().toString().trim().contains("-")) {
                intent.putExtra("src", statusInput.getText().toString());

                try {
                    // insertTrain is called only when refreshTrain returns false; history errors
                    // are caught, so the result screen still opens.
                    if (!searchHistory.refreshTrain(statusInput.getText().toString())) {
                        try {
                            searchHistory.insertTrain(statusInput.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            } else {
                _toast = Toasty.warning(LiveStatus.this, getResources().getString(R.string.toast_select_trainno), Toast.LENGTH_SHORT);
                _toast.show();
            }
        } catch (Exception ex) {
        }
        // Runs after every branch, including rejected input, so the typed text is restored next
        // time; commit writes synchronously.
        preferences.edit().putString("src5", statusInput.getText()
                .toString()).commit();
    }


    public final void updateRecentSearches() {
        // Empties the list first, so if getRecentTrains throws, the list stays empty and the
        // section is hidden.
        recentSearches.removeAll(recentSearches);

        try {
            recentSearches = searchHistory.getRecentTrains();
        } catch (Exception ex) {
        }

        if (recentSearches.size() > 0) {
            recentSearchLayout.setVisibility(View.VISIBLE);
        } else {
            recentSearchLayout.setVisibility(View.GONE);
        }
        recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
        // A fresh adapter and both listeners are set on each call, showing each entry in the
        // textid view of list_item_simple.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.list_item_simple, R.id.textid, recentSearches);
        recentSearchList.setAdapter(adapter);
        recentSearchList.setOnItemClickListener(new LiveStatusItemClick(this));
        clearSearch.setOnClickListener(new DeleteClickListener2(this));
    }

    /**
     * Inner task holding a reference to the activity; the loaded names pass to onPostExecute
     * through the stations field, not the return value.
     */
    public class StationLoader extends AsyncTask<String, Void, String> {
        public List<String> stations = new ArrayList<>();

        @Override
        public String doInBackground(String... params) {
            try {
                // Creates and opens the bundled database before the query, then closes its
                // database field directly.
                app.train.data.DataAdapter datab = new app.train.data.DataAdapter(LiveStatus.this);
                datab.createDatabase();
                datab.open();
                stations = datab.getTrainList();
                datab.database.close();
            } catch (Exception ex) {
                // getMessage may be null, in which case the concatenation prints "null".
                System.out.println("JSON=-=--:-:-- ERROR: " + ex.getMessage());

            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread; an empty list, whether from no rows or a caught exception,
            // shows the error toast instead.
            if (stations.size() > 0) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(LiveStatus.this, android.R.layout.simple_dropdown_item_1line, stations);
                // A threshold of 1 shows suggestions after the first typed character.
                statusInput.setThreshold(1);
                statusInput.setAdapter(dataAdapter);
            } else {
                Toasty.error(LiveStatus.this, "Error in getting stations. Please try again later.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
