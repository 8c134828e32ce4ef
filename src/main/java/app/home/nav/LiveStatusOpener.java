/*
 * Click listener for the live-status tile: it starts LiveStatus, storing the intent in the
 * fragment's shared field, then offers the AdMob interstitial; the activity starts whether or not
 * an ad is ready.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatus;

public class LiveStatusOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public LiveStatusOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, LiveStatus.class);
        fragment.startActivity(fragment.intent,null);
        // This does nothing when adManager is null or adManager.isLoaded() returns false.
        MainMenuFragment.showAdIfReady(fragment);

    }
}
