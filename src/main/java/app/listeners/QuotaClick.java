/*
 * Opens a dialog on the fare screen that lists quota names. QuotaPickListener handles a pick and
 * reads the fare screen and the quotas array held here.
 */
package app.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.TrainFare;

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
        // The fare activity is the dialog's context, so the dialog belongs to that screen.
        AlertDialog.Builder quotaBuilder = new AlertDialog.Builder(fare);
        String title = fare.getResources().getString(R.string.select_quota);
        quotaBuilder.setTitle(title);
        // the dialog lists the quotas; the picked quota is shown
        quotaBuilder.setItems(quotas, new QuotaPickListener(this));
        quotaBuilder.show();
    }
}
