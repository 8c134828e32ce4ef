/*
 * AdMob listener for BackActivity whose load-failure callback does nothing; the constructor does
 * not keep the activity.
 */
package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class BackActivityAdListener extends com.google.android.gms.ads.AdListener {
    public BackActivityAdListener(BackActivity activity) { }
    @Override public void onAdFailedToLoad(int errorCode) { }
}
