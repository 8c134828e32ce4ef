/*
 * Click handler that clears the whole search history of the given LiveStatus screen. On success it
 * rebuilds that screen's recent-search list; otherwise it keeps the list as it is and shows an
 * error toast.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.LiveStatus;

public class DeleteClickListener2 implements View.OnClickListener {
    public final LiveStatus status;

    public DeleteClickListener2(LiveStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        boolean isDeleted = status.searchHistory.clearAll();

        if (isDeleted) {
            LiveStatus.refreshRecentSearches(status);
        } else {
            Toasty.error(status, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
