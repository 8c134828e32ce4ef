package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

/**
 * Shows a single-choice gender list titled with the gender string; GenderChoiceListener writes the
 * pick back.
 */
public class GenderClickListener implements View.OnClickListener {
	public final AddPessanger activity;

	public GenderClickListener(final AddPessanger activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		a.b.i.a.n.a_2 builder = new a.b.i.a.n.a_2(activity);
		builder.a_5.f = activity.getResources().getString(R.string.gender);
		builder.a(AddPessanger.getGenderOptions(activity), new GenderChoiceListener(this));
		builder.b();
	}
}
