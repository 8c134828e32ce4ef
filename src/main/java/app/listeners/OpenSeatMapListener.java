/*
 * Opens SeatMap from the RailwayListOption screen with a right-slide transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.SeatMap;

public class OpenSeatMapListener implements View.OnClickListener {

    public final RailwayListOption listOption;

    public OpenSeatMapListener(RailwayListOption listOption) {
        this.listOption = listOption;
    }

    @Override
    public void onClick(View v) {

        // The new intent is kept on the activity's launchIntent field and overwrites any intent
        // stored there before.
        listOption.launchIntent = new Intent(listOption, SeatMap.class);
        listOption.startActivity(listOption.launchIntent);
        // Called right after startActivity so the slide animations apply to this launch.
        listOption.overridePendingTransition(R.anim.right_slide_in,
                R.anim.right_slide_out);
    }
}
