/*
 * Dialog button handler that finishes the FareEnquiryResult activity, closing the screen instead
 * of retrying as FareRetryListener does.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.FareEnquiryResult;

public class FareFinishListener implements DialogInterface.OnClickListener {
    public final FareEnquiryResult result;
    public FareFinishListener(FareEnquiryResult result){
        this.result=result;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.finish();
    }
}
