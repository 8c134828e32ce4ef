package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;
import lanrotra.livetrainstatus.R;

/**
 * Shows a titled list dialog of quota options; the pick goes to TrainPickerClickListener.
 */
public class QuotaDialogClickListener implements View.OnClickListener {
   public final AddTrainDetails activity;

   public QuotaDialogClickListener(AddTrainDetails activity) {
      this.activity = activity;
   }

   public void onClick(View arg0) {
      a.b.i.a.n.a_2 builder = new a.b.i.a.n.a_2(this.activity);
      final String quotas1 = this.activity.getResources().getString(R.string.select_quota);
      builder.a_5.f = quotas1;
      builder.a(AddTrainDetails.getQuotaOptions(this.activity), new TrainPickerClickListener(this));
      builder.b();
   }
}
