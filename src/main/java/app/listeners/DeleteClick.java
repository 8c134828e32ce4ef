/*
 * Clears every stored recent search on the platform enquiry screen and redraws the list.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.PlatformEnquiry;

public class DeleteClick implements View.OnClickListener {

    public final PlatformEnquiry enquiry;

    public DeleteClick(PlatformEnquiry origin) {
        this.enquiry = origin;
    }

    @Override
    public void onClick(View v) {
        // clearAll reports success as a boolean. Only on true is the list reloaded; on false an
        // error toast is shown.
        boolean result = enquiry.recentSearchStore.clearAll();
        if (result) {
            PlatformEnquiry.reloadRecentSearches(enquiry);
        } else {
            Toasty.error(enquiry, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
        }
    }
}
