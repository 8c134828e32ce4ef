/*
 * Runs the route schedule search: the user enters a train in an autocomplete field, and submit
 * checks it, records it and opens RouteResult. The last accepted entry is kept under "src5" and
 * "traincode" in the app preferences, and RouteScheduleDb keeps a history of entries.
 * loadRecentSearches shows that history on every resume as a clickable list with a clear action.
 * StationLoadTask is started from onCreate with this activity.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.ActivityHelper;

import es.dmoral.toasty.Toasty;

import app.listeners.RouteTouchListener;
import app.listeners.StationLoadTask;
import app.listeners.RouteItemClickListener;
import app.listeners.RouteDeleteClickListener;
import app.historydb.RouteScheduleDb;

import java.util.ArrayList;

import org.json.JSONException;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class RouteSchedule extends AppCompatActivity {
    public SharedPreferences appPreferences;
    public RouteScheduleDb searchHistoryDb;
    public AutoCompleteTextView trainNameInput;
    public LinearLayout recentSearchLayout;
    public NonScrollListView recentSearchListView;
    public TextView clearSearchView;

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchtrainshedule);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.rs_details));

        // Same named preference file as the dashboard; "src5" refills the field with the last
        // accepted value and is empty on first use.
        this.appPreferences = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        this.searchHistoryDb = new RouteScheduleDb(this);
        this.recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        this.clearSearchView = (TextView) findViewById(R.id.clear_search);
        this.trainNameInput = (AutoCompleteTextView) findViewById(R.id.trainname);
        this.trainNameInput.setText(this.appPreferences.getString("src5", ""));
        this.trainNameInput.setOnTouchListener(new RouteTouchListener(this));
        // Any exception thrown while starting the task is swallowed, so the screen still opens.
        try {
            new StationLoadTask(this).execute(new Void[0]);
        } catch (Exception e) {
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        // Loading the history here rather than in onCreate means an entry saved by submit shows up
        // when the user returns from RouteResult.
        loadRecentSearches();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public void submit(View view) {
        Intent i = new Intent(this, RouteResult.class);
        // Warns when the untrimmed text has at most one character.
        if (this.trainNameInput.getText().toString().length() <= 1) {
            Toasty.warning(this, getResources().getString(R.string.toast_train_nn_empty), Toast.LENGTH_LONG).show();
            return;
        }
        // Only trimmed text that contains '-' is accepted. For example, "abc" gets the
        // select-train toast and the user stays here, while longer text with a dash is stored and
        // opens RouteResult.
        if (this.trainNameInput.getText().toString().trim().contains("-")) {
            this.appPreferences.edit().putString("src5", this.trainNameInput.getText().toString().trim()).commit();
            this.appPreferences.edit().putString("traincode", this.trainNameInput.getText().toString().trim()).commit();
            // insertRoute runs only when refreshRoute returns false; a JSONException from it is
            // printed and RouteResult still opens.
            if (!this.searchHistoryDb.refreshRoute(this.trainNameInput.getText().toString().trim())) {
                try {
                    this.searchHistoryDb.insertRoute(this.trainNameInput.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The intent carries no extras; the chosen train is left in the preferences written
            // above.
            startActivity(i);
            return;
        }
        Toasty.warning(this, getResources().getString(R.string.toast_select_trainno), Toast.LENGTH_SHORT).show();
    }

    public final void loadRecentSearches() {
        ArrayList<String> recentSearchesList = this.searchHistoryDb.getRecentRoutes();
        // An empty history hides the whole recent-search section, though the adapter is still set
        // with the empty list.
        if (recentSearchesList.size() > 0) {
            this.recentSearchLayout.setVisibility(View.VISIBLE);
        } else {
            this.recentSearchLayout.setVisibility(View.GONE);
        }
        this.recentSearchListView = (NonScrollListView) findViewById(R.id.recent_search_lv);
        this.recentSearchListView.setAdapter(new ArrayAdapter<>(this, R.layout.list_item_simple, R.id.textid, recentSearchesList));
        // The click listener gets the same list object as the adapter, so a clicked position
        // refers to the entry shown; the listeners are rebuilt on every resume.
        this.recentSearchListView.setOnItemClickListener(new RouteItemClickListener(this, recentSearchesList));
        this.clearSearchView.setOnClickListener(new RouteDeleteClickListener(this));
    }
}
