/*
 * Applies a pick from the quota dialog: it shows the chosen quota label on the activity, stores
 * the value at the same index as its quotacode, and closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.AddTrainDetails;

public class TrainPickerClickListener implements DialogInterface.OnClickListener {

    public final QuotaDialogClickListener picker;

    public TrainPickerClickListener(QuotaDialogClickListener quotaPicker) {
        picker = quotaPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AddTrainDetails.getQuota(picker.activity).setText(AddTrainDetails.getQuotas(picker.activity)[which]);
        picker.activity.quotacode = (String) AddTrainDetails.getQuotaValues(picker.activity)[which];
        dialog.dismiss();

    }

}
