/*
 * Starts the find train screen from the railway options activity, keeping the intent in its
 * launchIntent field, and plays the right-slide transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.FindTrain;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;

public class OpenFindTrainListener implements View.OnClickListener {

    public final RailwayListOption option;

    public OpenFindTrainListener(RailwayListOption railwayListOption) {
        option = railwayListOption;
    }

    @Override
    public void onClick(View v) {
        option.launchIntent = new Intent(option, FindTrain.class);
        option.startActivity(option.launchIntent);
        // overridePendingTransition must follow startActivity to apply to this launch.
        option.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }
}
