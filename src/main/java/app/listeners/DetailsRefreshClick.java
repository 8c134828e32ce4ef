/*
 * Dialog button handler that re-runs the platform details screen's network check and load when
 * pressed. The which argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class DetailsRefreshClick implements DialogInterface.OnClickListener {

    public final PlatformEnquiryDetails details;

    public DetailsRefreshClick(PlatformEnquiryDetails origin) {
        this.details = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        details.checkNetworkAndLoad();
    }
}
