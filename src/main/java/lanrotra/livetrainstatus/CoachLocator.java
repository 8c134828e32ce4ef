/*
 * Lets the user enter a train as name-number, opens its coach layout and keeps a list of recent
 * searches. onCreate wires the views, restores the last typed text from shared preferences and
 * starts CoachStationLoadTask. onResume then rebuilds the recent list from CoachLocatorDb each
 * time the screen returns. submit_coach_no checks the input, records it in the store and opens
 * CoachLocatorDetails with the number taken after the last dash. The store is created in onCreate,
 * which the lifecycle runs before onResume reads it.
 */
package lanrotra.livetrainstatus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ClearTextTouchListener3;
import app.listeners.CoachItemClickListener;
import app.listeners.CoachStationLoadTask;
import app.listeners.DeleteClickListener;
import app.historydb.CoachLocatorDb;

import app.common.ActivityHelper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.json.JSONException;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class CoachLocator extends AppCompatActivity {


    public AutoCompleteTextView coachNoInput;
    SharedPreferences preferences;
    LinearLayout recentSearchLayout;
    TextView clearSearchView;
    public CoachLocatorDb recentSearchStore;
    NonScrollListView recentSearchList;

    public void onResume() {
        super.onResume();
        // Rebuilding here rather than in onCreate means an entry added by submit_coach_no appears
        // when the user comes back from the details screen.
        showRecentSearches();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onStart() {
        super.onStart();

    }



    /**
     * Reads the stored entries, binds them to the list, and hides the whole recent-search section
     * when the store returns none.
     */
    public void showRecentSearches() {

        final ArrayList<String> trains = recentSearchStore.getRecentTrains();


        if (trains.size() > 0) {

            recentSearchLayout.setVisibility(View.VISIBLE);

        } else {

            recentSearchLayout.setVisibility(View.GONE);
        }

        recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.list_item_simple, R.id.textid, trains);
        recentSearchList.setAdapter(arrayAdapter);
        // The click listener gets the same list the adapter shows, so a tapped position maps to
        // the entry drawn there.
        recentSearchList.setOnItemClickListener(new CoachItemClickListener(this, trains));


        // Set again on every refresh; setOnClickListener replaces the previous listener rather
        // than adding another.
        clearSearchView.setOnClickListener(new DeleteClickListener(CoachLocator.this));


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_locator);


        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);

        ActivityHelper.setupToolbar(this,toolbar,true,true).setTitle(getResources().getString(R.string.coach_locator));

        preferences = getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        recentSearchStore = new CoachLocatorDb(this);

        recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        clearSearchView = (TextView) findViewById(R.id.clear_search);

        coachNoInput = (AutoCompleteTextView) findViewById(R.id.coach_no);
        // Restores whatever was in the box at the last submit, or nothing on first run.
        coachNoInput.setText(preferences.getString("src_coach", ""));
        coachNoInput.setOnTouchListener(new ClearTextTouchListener3(CoachLocator.this));


        try
        {
            // Any exception thrown while starting the task is ignored, so the screen still opens
            // without it.
            new CoachStationLoadTask(CoachLocator.this).execute();
        }catch (Exception e){

        }



    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }


    public void submit_coach_no(View v) {

        String traindata = coachNoInput.getText().toString().trim();

        System.out.println("Coach Name::: " + traindata);

        Toast toast;

        // The text is already trimmed, so input made only of spaces counts as empty.
        if(traindata.trim().isEmpty()){
            toast = Toasty.warning(this,getResources().getString(R.string.toast_train_nn_empty),Toast.LENGTH_LONG);
            toast.show();
        }
        else if(traindata.contains("-")) {

            // The train number is the part after the last dash
            String coachNo = traindata.substring(traindata.lastIndexOf("-") + 1, traindata.length());
            // A false result from refreshTrain is taken to mean the entry is not stored yet, so it
            // is inserted; a failed insert only prints the stack trace and the search still goes
            // ahead.
            boolean refreshResult = recentSearchStore.refreshTrain(traindata);
            if (refreshResult == false) {
                try {
                    recentSearchStore.insertTrain(traindata);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Intent i = new Intent(CoachLocator.this, CoachLocatorDetails.class);
            // The details screen receives the part after the dash as coach_no and the full entry,
            // which it uses as its title; for "A-B-123" the number is "123".
            i.putExtra("coach_no", coachNo.trim());
            i.putExtra("coach_name", traindata.trim());

            startActivity(i);





        }else{
            // Text without a dash is rejected, since only the name-number form yields a number.
            toast = Toasty.warning(this,getResources().getString(R.string.toast_select_trainno),Toast.LENGTH_SHORT);
            toast.show();
        }

        // Runs after every branch, so even empty or rejected text is saved and shown again next
        // time; commit writes synchronously.
        preferences.edit().putString("src_coach", coachNoInput.getText().toString()).commit();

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
}
