package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

/**
 * Shows a single-choice list of ID card types titled with the id_card string and hands the pick to
 * IdCardDialogListener.
 */
public class IdCardClickListener implements View.OnClickListener {
	public final AddPessanger activity;

	public IdCardClickListener(final AddPessanger activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		a.b.i.a.n.a_2 dialog = new a.b.i.a.n.a_2(activity);
		String str = activity.getResources().getString(R.string.id_card);
		dialog.a_5.f = str;
		dialog.a(AddPessanger.getIdTypeOptions(activity), new IdCardDialogListener(this));
		dialog.b();
	}
}
