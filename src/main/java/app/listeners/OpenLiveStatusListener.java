/*
 * Opens the LiveStatus screen from RailwayListOption and keeps the intent it used in that
 * activity's launchIntent field.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatus;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class OpenLiveStatusListener implements View.OnClickListener {
    public final RailwayListOption option;

    public OpenLiveStatusListener(RailwayListOption railwayListOption) {
        this.option = railwayListOption;
    }

    @Override
    public void onClick(View v) {
        option.launchIntent = new Intent(option, LiveStatus.class);
        option.startActivity(option.launchIntent);
        // Must follow startActivity directly so the right-slide animations replace the default
        // transition for this switch.
        option.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
