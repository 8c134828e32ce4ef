/*
 * Opens a titled list dialog of gender options on an AddPessanger screen; GenderChoiceListener
 * handles the chosen row and reaches the activity back through this listener's activity field.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

public class GenderClickListener implements View.OnClickListener {
	public final AddPessanger activity;

	public GenderClickListener(final AddPessanger activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.gender));
		builder.setItems(AddPessanger.getGenderOptions(activity), new GenderChoiceListener(this));
		builder.show();
	}
}
