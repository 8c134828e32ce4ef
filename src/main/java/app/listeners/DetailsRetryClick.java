/*
 * Dialog button handler held by a PlatformFetchTask. On press it asks that task's details screen
 * to check the network and load again.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class DetailsRetryClick implements DialogInterface.OnClickListener {

    public final PlatformEnquiryDetails.PlatformFetchTask owner;

    public DetailsRetryClick(PlatformEnquiryDetails.PlatformFetchTask origin) {
        this.owner = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.details.checkNetworkAndLoad();
    }
}
