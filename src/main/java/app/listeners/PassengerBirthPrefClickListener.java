package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

/**
 * Shows the berth preference list, and BirthOptionSelectListener handles the chosen item.
 */
public class PassengerBirthPrefClickListener implements View.OnClickListener {
    public final AddPessanger activity;

    public PassengerBirthPrefClickListener(AddPessanger activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        a.b.i.a.n.a_2 builder = new a.b.i.a.n.a_2(
                activity);
        builder.a_5.f = activity.getResources().getString(R.string.birth_pref);
        builder.a(AddPessanger.getBirthOptions(activity), new BirthOptionSelectListener(this));
        builder.b();
    }
}
