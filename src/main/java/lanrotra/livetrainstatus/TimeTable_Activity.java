/*
 * Lets the user enter a train as name-dash-number text, stores it and opens TimeTable. submit
 * saves the text under "src5", which refills the field later, and "traincode", which TimeTable
 * reads. It then records the text in the recent-search database and starts TimeTable. onResume
 * rebuilds the recent-search list each time the screen returns, and refreshRecent lets other code
 * trigger the same rebuild.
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

import app.listeners.DeleteDataClickListener;
import app.listeners.StationLoadTask3;
import app.listeners.TimeTableClearTouchListener;
import app.listeners.TimeTableItemClickListener;
import app.historydb.TimeTableDb;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONException;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class TimeTable_Activity extends AppCompatActivity {
    public SharedPreferences prefs;
    public AutoCompleteTextView trainNameInput;
    /**
     * History store that showRecentSearches reads and submit writes.
     */
    public TimeTableDb recentSearchStore;
    public LinearLayout recentSearchLayout;
    public NonScrollListView recentSearchList;
    public TextView clearSearchView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchtrainshedule);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.time_table1));
        prefs = getSharedPreferences("lanrotra.livetrainstatus",MODE_PRIVATE);
        recentSearchStore = new TimeTableDb(this);

        recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        clearSearchView = (TextView) findViewById(R.id.clear_search);
        trainNameInput = (AutoCompleteTextView) findViewById(R.id.trainname);
        // Refills the field with the last submitted text, or leaves it empty the first time.
        trainNameInput.setText(prefs.getString("src5", ""));
        trainNameInput.setOnTouchListener(new TimeTableClearTouchListener(this));
        try {
            // Exceptions while starting the task are ignored so the screen still opens.
            new StationLoadTask3(this).execute();
        }catch (Exception e){}

    }



    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Rebuilding here makes a train submitted before opening TimeTable appear in the list on
        // return.
        showRecentSearches();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void submit(View v) {

        Intent i = new Intent(this, TimeTable.class);
        // Both keys are written before the checks below, so rejected text is still saved and
        // reappears in the field next time.
        prefs.edit().putString("src5", trainNameInput.getText().toString().trim()).commit();
        // TimeTable splits this value at its last "-", taking the part after it as the train code.
        prefs.edit().putString("traincode", trainNameInput.getText().toString().trim()).commit();
        // Warns and stops the submit when the text has at most one character.
        if(trainNameInput.getText().toString().length() <=1){
            Toasty.warning(this,getResources().getString(R.string.toast_train_nn_empty), Toast.LENGTH_LONG).show();
            return;
        }
        // Only text containing "-" opens the timetable, the form TimeTable splits into name and
        // code; a bare number gets a warning toast instead.
        if(trainNameInput.getText().toString().trim().contains("-")){
            // insertTrain runs only when replaceTrain returns false for this text.
            if (!recentSearchStore.replaceTrain(trainNameInput.getText().toString().trim())) {
			try {
               // for recent train searches
                recentSearchStore.insertTrain(trainNameInput.getText().toString().trim());
            }catch (JSONException e){
                e.printStackTrace();
            }}


            // TimeTable starts even if inserting the history entry throws, since that exception is
            // only printed.
            startActivity(i);


        }else {
            Toasty.warning(this, getResources().getString(R.string.toast_select_trainno), Toast.LENGTH_SHORT).show();

        }
    }
    /* Shows recently searched trains in a list */
    public final void showRecentSearches() {
        // Builds a fresh adapter on each call; the section is hidden when the store returns no
        // entries.
        ArrayList<String> listItems = recentSearchStore.getRecentTrains();
        if (listItems.size() > 0) {
            recentSearchLayout.setVisibility(View.VISIBLE);
        } else
            recentSearchLayout.setVisibility(View.GONE);
        recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item_simple,
                R.id.textid, listItems);
        recentSearchList.setAdapter(adapter);

        // The click listener gets the same list that backs the adapter, so a clicked position maps
        // to the text shown.
        recentSearchList.setOnItemClickListener(new TimeTableItemClickListener(this, listItems));
        clearSearchView.setOnClickListener(new DeleteDataClickListener(this));
    }
/**
 * Refreshes recently searched trains list
 */
    public static void refreshRecent(TimeTable_Activity activity) {
        // Static entry point so code holding only the activity can rebuild the list through
        // showRecentSearches.
        activity.showRecentSearches();
    }
}
