/*
 * Dialog button handler that closes the platform details screen by finishing its activity,
 * whatever button index is passed.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class FinishDetailsClick implements DialogInterface.OnClickListener {

    public final PlatformEnquiryDetails details;

    public FinishDetailsClick(PlatformEnquiryDetails origin) {
        this.details = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.finish();
    }
}
