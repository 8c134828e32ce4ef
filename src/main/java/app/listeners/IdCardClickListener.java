/*
 * Opens a titled list dialog of ID card types on an AddPessanger screen, passing this listener to
 * IdCardDialogListener, which the dialog calls when a row is chosen.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

public class IdCardClickListener implements View.OnClickListener {
	public final AddPessanger activity;

	public IdCardClickListener(final AddPessanger activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity);
		String str = activity.getResources().getString(R.string.id_card);
		dialog.setTitle(str);
		dialog.setItems(AddPessanger.getIdTypeOptions(activity), new IdCardDialogListener(this));
		dialog.show();
	}
}
