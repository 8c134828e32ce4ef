/*
 * Shows the progress bar and reloads LiveStatusResult's web view from lastResponse, lastMessage
 * and lastQuery, which SpinnerSelectListener and StationSpinnerListener set on spinner changes.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusSearchClickListener implements View.OnClickListener {
    public final LiveStatusUpdater owner;
    public LiveStatusSearchClickListener(LiveStatusUpdater owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View view) {
        owner.result.progressBar.setVisibility(View.VISIBLE);
        LiveStatusResult.loadWebView(owner.result,owner.result.lastResponse, owner.result.lastMessage,owner.result.lastQuery);

    }
}
