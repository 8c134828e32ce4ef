/*
 * Shows a fixed list of sixteen seat classes, each paired by index with a short class code, in a
 * screen that reuses the schedule layout. The adapter receives both names and codes, while the
 * click listener receives only the names, so both arrays must keep the same order and length. The
 * loading indicator is hidden at once because nothing is fetched.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;

import app.listeners.SeatMapItemClickListener;
import app.trains.adapters.SeatMapAdapter;

public class SeatMap extends AppCompatActivity {
    public ListView seatClassList;
    public AVLoadingIndicatorView progressBar;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.trainschedule);

        ActivityHelper.setupToolbar(this, (Toolbar) this.findViewById(R.id.toolbar), true, true)
                .setTitle(this.getResources().getString(R.string.seat_map));

        this.seatClassList = this.findViewById(R.id.list);
        this.progressBar = this.findViewById(R.id.progressBar1);
        this.progressBar.setVisibility(View.GONE);

        // Display names in list order; index i here matches index i of the code array below.
        String[] names = new String[]{
                "Sleeper",
                "Third AC",
                "Second AC",
                "First AC",
                "Garib Rath",
                "3 AC Economy",
                "First Class Non AC",
                "First AC and Second AC",
                "First AC and Third AC",
                "Second AC and Third AC",
                "AC Chair Car (Normal Trains)",
                "AC Chair Car (Shatabdi/Douronto)",
                "Second Sitting",
                "Second Sitting (Jan Shatabdi)",
                "Executive Class (Shatabdi/Douronto)",
                "Double Decker"
        };
        // Codes repeat (two CC and two 2S), so a code alone does not identify a row; the click
        // listener is given the names.
        this.seatClassList.setAdapter(new SeatMapAdapter(this, names, new String[]{
                "SL",
                "3A",
                "2A",
                "1A",
                "GB",
                "3E",
                "FC",
                "HA",
                "HB",
                "AB",
                "CC",
                "CC",
                "2S",
                "2S",
                "EC",
                "DD"
        }));
        this.seatClassList.setOnItemClickListener(new SeatMapItemClickListener(this, names));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
