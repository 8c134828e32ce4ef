package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.TrainFare;

/**
 * Opens the quota picker for the fare screen.
 */
public class QuotaClick implements View.OnClickListener {

    public final TrainFare fare;
    public final String[] classes;
    public final String[] quotas;

    public QuotaClick(TrainFare fare, String[] classes, String[] quotas) {
        this.fare = fare;
        this.classes = classes;
        this.quotas = quotas;
    }

    @Override
    public void onClick(View v) {
        a.b.i.a.n.a_2 quotaBuilder = new a.b.i.a.n.a_2(fare);
        String title = fare.getResources().getString(R.string.select_quota);
        quotaBuilder.a_5.f = title;
        // the dialog lists the first array; the picked entry of the second one is shown
        quotaBuilder.a(classes, new QuotaPickListener(this));
        quotaBuilder.b();
    }
}
