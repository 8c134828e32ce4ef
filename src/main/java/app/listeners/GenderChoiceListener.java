/*
 * Handles a pick in the gender list dialog: which is the tapped row's index into the same options
 * array the dialog was built from, and that entry's text is written into the activity's gender
 * field.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.AddPessanger;

public class GenderChoiceListener implements DialogInterface.OnClickListener {

	public final GenderClickListener parent;

	public GenderChoiceListener(final GenderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AddPessanger.getGender(parent.activity).setText(AddPessanger.getGenderOptions(parent.activity)[which]);
		System.out.println("gender:::::::::" + AddPessanger.getGenderOptions(parent.activity)[which]);
		dialog.dismiss();
	}
}
