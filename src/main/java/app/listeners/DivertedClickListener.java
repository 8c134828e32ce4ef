/*
 * Opens the TrainDiverted screen from a RailwayListOption activity with a right-slide transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.RailwayListOption;
import lanrotra.livetrainstatus.TrainDiverted;

public class DivertedClickListener implements View.OnClickListener {
	public final RailwayListOption option;

	public DivertedClickListener(final RailwayListOption option) {
		this.option = option;
	}
	@Override
	public void onClick(View view) {
		// The intent is kept on the activity's launchIntent field as well as being started.
		option.launchIntent = new Intent(option, TrainDiverted.class);
		option.startActivity(option.launchIntent);
		// This must come after startActivity, because overridePendingTransition applies to the
		// transition that was just requested.
		option.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}
}
