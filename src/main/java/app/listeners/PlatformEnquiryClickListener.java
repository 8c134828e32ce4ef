/*
 * Click handler that opens the platform enquiry screen for the train shown in the host's details
 * activity, passing its number and name as trimmed extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;
import lanrotra.livetrainstatus.SearchTrainDetails;

public class PlatformEnquiryClickListener implements View.OnClickListener {
    public final SearchTrainDetails.DetailsLoader host;

    public PlatformEnquiryClickListener(SearchTrainDetails.DetailsLoader host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent i=new Intent(host.details, PlatformEnquiryDetails.class);
        // Both trainNumber and trainName must be non-null here, since each is trimmed.
        i.putExtra("train_no",host.details.trainNumber.trim());
        i.putExtra("train_name",host.details.trainName.trim());

        host.details.startActivity(i);
    }
}
