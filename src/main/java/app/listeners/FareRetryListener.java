/*
 * Dialog button handler that retries the fare enquiry through checkNetworkConnection on
 * FareEnquiryResult, the same entry point FareClickListener uses for a view click.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FareEnquiryResult;

public class FareRetryListener implements DialogInterface.OnClickListener {
    public final FareEnquiryResult result;
    public FareRetryListener(FareEnquiryResult result){
        this.result=result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.checkNetworkConnection();
    }
}
