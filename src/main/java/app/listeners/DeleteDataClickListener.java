/*
 * Click handler that clears the activity's stored recent trains. On success it refreshes the
 * recent list; when clearing reports failure it shows a long Toasty error.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.TimeTable_Activity;

public class DeleteDataClickListener implements View.OnClickListener {
    public final TimeTable_Activity activity;

    public DeleteDataClickListener(TimeTable_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.recentSearchStore.clearTrains()) {
            // Redrawing happens only after a successful clear, so a failed clear leaves the shown
            // items in place.
            TimeTable_Activity.refreshRecent(activity);
        }
        else
            es.dmoral.toasty.Toasty.error(activity, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
    }
}
