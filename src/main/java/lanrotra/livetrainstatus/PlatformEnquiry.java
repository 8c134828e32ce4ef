/*
 * Lets the user enter or pick a train, written as text ending in a dash and the train number, and
 * opens PlatformEnquiryDetails for it. The last input is kept in the app's private preferences
 * under "src_platform" and restored at creation. Searched trains are kept in PlatformEnquiryDb and
 * listed as recent searches each time the screen resumes. StationLoadTask5 runs at creation, and
 * the list, touch and delete listeners all receive the activity so they can reach its fields and
 * reloadRecentSearches.
 */
package lanrotra.livetrainstatus;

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

import app.listeners.DeleteClick;
import app.listeners.PlatformClearTouchListener;
import app.listeners.StationLoadTask5;
import app.listeners.TrainListItemClick;
import app.historydb.PlatformEnquiryDb;

import java.util.ArrayList;

import org.json.JSONException;

import lanrotra.livetrainstatus.Utility.NonScrollListView;

public class PlatformEnquiry extends AppCompatActivity {
    public String trainNumber;
    public String trainInput;
    public SharedPreferences prefs;
    public PlatformEnquiryDb recentSearchStore;
    public AutoCompleteTextView trainNoInput;
    public LinearLayout recentSearchLayout;
    public NonScrollListView recentSearchList;
    public TextView clearSearchView;

    /**
     * Static entry point that outside listeners can call to rebuild the recent-search list.
     */
    public static void reloadRecentSearches(PlatformEnquiry enquiry) {
        enquiry.loadRecentSearches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_enquiry);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        app.common.ActivityHelper.setupToolbar(this, mToolbar, true, true).setTitle(getResources().getString(R.string.platform_enquiry));

        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);

        recentSearchStore = new PlatformEnquiryDb(this);
        recentSearchLayout = (LinearLayout) findViewById(R.id.recent_search_ll);
        clearSearchView = (TextView) findViewById(R.id.clear_search);


        trainNoInput = (AutoCompleteTextView) findViewById(R.id.pe_train_no);
        // Restores the last submitted text, or an empty field when nothing was saved.
        trainNoInput.setText(prefs.getString("src_platform", ""));

        trainNoInput.setOnTouchListener(new PlatformClearTouchListener(this));

        // Any exception thrown while starting the task is swallowed, so the screen still opens.
        try {
            new StationLoadTask5(this).execute();
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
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
        // Reloaded on every resume, so a train added by submit_train_no appears when the user
        // returns from the details screen.
        loadRecentSearches();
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
     * Public with a single View parameter, the signature that an XML onClick handler needs.
     */
    public void submit_train_no(View view) {
        trainInput = trainNoInput.getText().toString().trim();
        System.out.println("Coach Name::: " + trainInput);
        // Empty input shows one message; input without a dash shows another; neither case opens
        // the details screen.
        if (trainInput.trim().isEmpty()) {
            es.dmoral.toasty.Toasty.warning(PlatformEnquiry.this, getResources().getString(R.string.toast_train_nn_empty), Toast.LENGTH_LONG).show();
        } else if (trainInput.contains("-")) {
            // The train is inserted only when refreshTrain returns false, so one that refreshTrain
            // already handled is not inserted again.
            if (!recentSearchStore.refreshTrain(trainInput)) {
                try {
                    recentSearchStore.insertTrain(trainInput);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Takes the text after the last dash: "Rajdhani Exp - 12951" gives " 12951", trimmed
            // to "12951"; input ending in a dash gives an empty number, which is still sent.
            trainNumber = trainInput.substring(trainInput.lastIndexOf("-") + 1, trainInput.length()).trim();
            System.out.println("Coach Number::: " + trainNumber.trim());
            Intent intent = new Intent(this, PlatformEnquiryDetails.class);
            intent.putExtra("train_no", trainNumber.trim());
            // The full input goes along as the name, which the details screen uses as its toolbar
            // title.
            intent.putExtra("train_name", trainInput.trim());
            startActivity(intent);
        } else {
            es.dmoral.toasty.Toasty.warning(PlatformEnquiry.this, getResources().getString(R.string.toast_select_trainno), Toast.LENGTH_LONG).show();
        }
        // Saved on every submit, including empty or rejected input, as the raw untrimmed text.
        prefs.edit().putString("src_platform", trainNoInput.getText().toString()).commit();
    }

    /**
     * Each call reads the stored trains again, builds a new adapter, and reattaches both
     * listeners. The section is hidden when the list is empty.
     */
    public final void loadRecentSearches() {

        final ArrayList<String> items = recentSearchStore.getRecentTrains();
        if (items.size() > 0) {
            recentSearchLayout.setVisibility(View.VISIBLE);
        } else {
            recentSearchLayout.setVisibility(View.GONE);
        }

        recentSearchList = (NonScrollListView) findViewById(R.id.recent_search_lv);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item_simple, R.id.textid, items);
        recentSearchList.setAdapter(adapter);
        // The click listener gets the same list object as the adapter, so a tapped position maps
        // to the same entry.
        recentSearchList.setOnItemClickListener(new TrainListItemClick(this, items));


        //Clear all recent trains list with button press
        clearSearchView.setOnClickListener(new DeleteClick(this));
    }
}
