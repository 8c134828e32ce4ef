/*
 * Clear button handler for the fare enquiry's recent searches: if clearAll succeeds the list on
 * screen is refreshed, otherwise an error toast asks the user to try again.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.FareEnquiry;

public class FareClearListener implements View.OnClickListener {

    public final FareEnquiry enquiry;

    public FareClearListener(FareEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        if (enquiry.searchHistory.clearAll()) {
            FareEnquiry.refreshRecentSearches(enquiry);
        } else
            es.dmoral.toasty.Toasty.error(enquiry, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
    }
}
