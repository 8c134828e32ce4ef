/*
 * Opens AlarmActivity from the RailwayListOption screen with a right-slide transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.AlarmActivity;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class OpenAlarmListener implements View.OnClickListener {

    public final RailwayListOption listOption;

    public OpenAlarmListener(RailwayListOption listOption) {
        this.listOption = listOption;
    }

    @Override
    public void onClick(View v) {

        // The new intent replaces the one kept on listOption.launchIntent.
        listOption.launchIntent = new Intent(listOption, AlarmActivity.class);
        listOption.startActivity(listOption.launchIntent);
        // overridePendingTransition must follow startActivity to apply these slide animations to
        // this launch; called earlier it would not affect it.
        listOption.overridePendingTransition(R.anim.right_slide_in,
                R.anim.right_slide_out);
    }
}
