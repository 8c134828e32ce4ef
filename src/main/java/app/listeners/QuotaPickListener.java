/*
 * Copies the quota picked in the dialog into the fare screen's quota field and records its
 * position as quotaIndex before closing the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public class QuotaPickListener implements DialogInterface.OnClickListener {

    public final QuotaClick owner;

    public QuotaPickListener(QuotaClick quotaClick) {
        this.owner = quotaClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fare.quotaSpinner.setText(owner.quotas[which]);
        owner.fare.quotaIndex = which;
        dialog.dismiss();
    }
}
