/*
 * On click, shows a dialog listing the add-train screen's quotas under a title taken from string
 * resources.
 */
package app.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;
import lanrotra.livetrainstatus.R;

public class QuotaDialogClickListener implements View.OnClickListener {
   public final AddTrainDetails activity;

   public QuotaDialogClickListener(AddTrainDetails activity) {
      this.activity = activity;
   }

   public void onClick(View arg0) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
      final String quotas1 = this.activity.getResources().getString(R.string.select_quota);
      builder.setTitle(quotas1);
      // Item taps go to TrainPickerClickListener, which receives this listener and through it the
      // activity field.
      builder.setItems(AddTrainDetails.getQuotas(this.activity), new TrainPickerClickListener(this));
      // show builds and displays the dialog in one step.
      builder.show();
   }
}
