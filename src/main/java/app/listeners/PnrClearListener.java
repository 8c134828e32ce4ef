/*
 * Clear button handler for recent PNR searches: if clearAll succeeds the list on screen is
 * refreshed, otherwise an error toast asks the user to try again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.PnrStatus;

public class PnrClearListener implements View.OnClickListener {

    public final PnrStatus pnrStatus;

    public PnrClearListener(PnrStatus pnrStatus) {
        this.pnrStatus = pnrStatus;
    }

    @Override
    public void onClick(View v) {
        if (pnrStatus.recentSearchStore.clearAll()) {
            PnrStatus.refreshRecentSearches(pnrStatus);
        } else
            es.dmoral.toasty.Toasty.error(pnrStatus, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
    }
}
