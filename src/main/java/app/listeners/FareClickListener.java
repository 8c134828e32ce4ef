/*
 * View click handler that asks FareEnquiryResult to run checkNetworkConnection again, the same
 * call FareRetryListener makes from a dialog button.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.FareEnquiryResult;

public class FareClickListener implements View.OnClickListener {
    public final FareEnquiryResult result;
    public FareClickListener(FareEnquiryResult result){
        this.result=result;
    }
    @Override
    public void onClick(View v) {
        result.checkNetworkConnection();
    }
}
