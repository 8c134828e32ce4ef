/*
 * Restarts the seat availability request for the fragment's current date and journey when its
 * refresh image is tapped. It builds a new SeatAvailabilityTask each time, because an AsyncTask
 * runs only once.
 */
package app.home.nav;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

public class SeatRefreshClickListener implements View.OnClickListener {

    public final SeatAvailabilityFragment fragment;

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.fragment.new SeatAvailabilityTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }
    }

    public SeatRefreshClickListener(SeatAvailabilityFragment seatAvailabilityFragment) {
        fragment = seatAvailabilityFragment;
    }
}
