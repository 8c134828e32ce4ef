/*
 * Starts the fare enquiry screen from the railway options activity with a slide-in transition,
 * passing an empty "from_class" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.FareEnquiry;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class OpenFareEnquiryListener implements View.OnClickListener {

    public final RailwayListOption option;

    public OpenFareEnquiryListener(RailwayListOption railwayListOption) {
        option = railwayListOption;
    }

    @Override
    public void onClick(View v) {
        // The intent is stored on the activity's launchIntent field rather than kept local.
        option.launchIntent = new Intent(option, FareEnquiry.class);
        option.launchIntent.putExtra("from_class", "");
        option.startActivity(option.launchIntent);
        option.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
