/*
 * Moves the seat availability page back. It drops the ten newest dates from the shared set, makes
 * the new last date the query date and starts a new SeatAvailabilityTask. With ten dates or fewer
 * it only shows a warning toast. Any exception shows its text in an error toast.
 */
package app.home.nav;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Iterator;

import lanrotra.livetrainstatus.R;

public class PreviousDateClickListener implements View.OnClickListener {

    public final SeatAvailabilityFragment.SeatAvailabilityTask task;

    @Override
    public void onClick(View v) {
        try {
            String date;
            // More than ten dates are needed so at least one remains after ten are removed.
            if (task.fragment.dates.size() > 10) {
                ArrayList<String> date_np_al = new ArrayList();
                date_np_al.addAll(task.fragment.dates);
                System.out.println("DATA--=: date_np_al.size()before::: " + date_np_al.size());
                int size = date_np_al.size();
                // Removing from the highest index down keeps the lower indices valid. For example,
                // with size 14 this removes indices 13 to 4, and index 3 becomes the last date.
                for (int x = size - 1; x > size - 11; x += -1) {
                    System.out.println("DATA--=: date_np_al_for::: " + x);
                    date_np_al.remove(x);
                }
                System.out.println("DATA--=: date_np_al.size()after::: " + date_np_al.size());
                // The fragment keeps the same set object, emptied and refilled from the trimmed
                // copy in the same order. The next task appends to it.
                task.fragment.dates.removeAll(task.fragment.dates);
                task.fragment.dates.addAll(date_np_al);
                date_np_al.removeAll(date_np_al);
                String date_last = null;
                Iterator it = task.fragment.dates.iterator();
                while (it.hasNext()) {
                    date_last = (String) it.next();
                    System.out.println("DATA--=: " + date_last);
                }
                System.out.println("DATA--=: date_last::: " + date_last);
                // The last entry is split as yyyy-MM-dd. Its parts are saved unpadded to
                // preferences, then rebuilt padded as dd-MM-yyyy for the request.
                String[] dateParts = date_last.split("-");
                date = dateParts[2];
                String month = dateParts[1];
                String year = dateParts[0];
                System.out.println("DATA--=: date::: " + date);
                System.out.println("DATA--=: month::: " + month);
                System.out.println("DATA--=: year::: " + year);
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
                    return;
                }
                return;
            }
            // Reached only when the set holds ten dates or fewer.
            Toasty.warning(task.fragment.getActivity(), task.fragment.getResources().getString(R.string.toast_min_avail), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toasty.error(task.fragment.getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public PreviousDateClickListener(SeatAvailabilityFragment.SeatAvailabilityTask seatAvailabilityTask) {
        task = seatAvailabilityTask;
    }
}
