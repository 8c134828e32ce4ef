/*
 * Starts the seat availability screen from the railway options activity with an empty "from_class"
 * extra, the same way the fare enquiry listener opens its screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.SeatAvailablity;

public class OpenSeatAvailabilityListener implements View.OnClickListener {

    public final RailwayListOption option;

    public OpenSeatAvailabilityListener(RailwayListOption railwayListOption) {
        option = railwayListOption;
    }

    @Override
    public void onClick(View v) {
        option.launchIntent = new Intent(option, SeatAvailablity.class);
        option.launchIntent.putExtra("from_class", "");
        option.startActivity(option.launchIntent);
        // Called right after startActivity so the slide animation applies to this launch.
        option.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
