/*
 * Starts the PnrStatus screen from RailwayListOption and records the intent it used in that
 * activity's launchIntent field.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PnrStatus;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class OpenPnrStatusListener implements View.OnClickListener {
    public final RailwayListOption option;

    public OpenPnrStatusListener(RailwayListOption railwayListOption) {
        this.option = railwayListOption;
    }

    @Override
    public void onClick(View v) {
        option.launchIntent = new Intent(option, PnrStatus.class);
        option.startActivity(option.launchIntent);
        // Called right after startActivity so the right-slide animations replace the default
        // transition.
        option.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
