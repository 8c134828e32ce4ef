/*
 * Moves the seat availability page forward. It takes the last date already listed, makes it the
 * fragment's query date and starts a new SeatAvailabilityTask, whose dates then join the shared
 * set.
 */
package app.home.nav;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import java.util.Iterator;

public class NextDateClickListener implements View.OnClickListener {

    public final SeatAvailabilityFragment.SeatAvailabilityTask task;

    @Override
    public void onClick(View v) {
        try {
            String date;
            String date_last = null;
            // The set keeps insertion order, so the last element iterated is the newest date
            // added. With an empty set, date_last stays null, split throws and the catch makes the
            // tap do nothing.
            Iterator it = task.fragment.dates.iterator();
            while (it.hasNext()) {
                date_last = (String) it.next();
            }
            // Entries are yyyy-MM-dd from toIsoDate, so the parts are year, month and day. They
            // are re-joined as dd-MM-yyyy, the form the request sends, with single digits padded;
            // a day of "7" becomes "07".
            String[] dateParts = date_last.split("-");
            date = dateParts[2];
            String month = dateParts[1];
            String year = dateParts[0];
            task.fragment.prefs.edit().putString("day", date).commit();
            task.fragment.prefs.edit().putString("month", month).commit();
            task.fragment.prefs.edit().putString("year", year).commit();
            if (date.trim().length() < 2) {
                date = "0" + date;
            }
            if (month.trim().length() < 2) {
                month = "0" + month;
            }
            task.fragment.date = date + "-" + month + "-" + year;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.fragment.new SeatAvailabilityTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
            }
        } catch (Exception e) {
        }
    }

    public NextDateClickListener(SeatAvailabilityFragment.SeatAvailabilityTask seatAvailabilityTask) {
        task = seatAvailabilityTask;
    }
}
