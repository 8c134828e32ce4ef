/*
 * Opens RefundBookTicket from the RailwayListOption screen with a right-slide transition, the same
 * pattern used by the alarm, helpline and seat map listeners.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.RefundBookTicket;

public class OpenRefundListener implements View.OnClickListener {

    public final RailwayListOption listOption;

    public OpenRefundListener(RailwayListOption listOption) {
        this.listOption = listOption;
    }

    @Override
    public void onClick(View v) {

        // Stored on listOption.launchIntent, which replaces any intent launched there before.
        listOption.launchIntent = new Intent(listOption, RefundBookTicket.class);
        listOption.startActivity(listOption.launchIntent);
        // The animation override must come after startActivity to apply these slides to this
        // launch.
        listOption.overridePendingTransition(R.anim.right_slide_in,
                R.anim.right_slide_out);
    }
}
