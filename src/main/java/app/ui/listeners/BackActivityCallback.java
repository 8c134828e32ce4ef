/*
 * Video lifecycle callbacks for BackActivity that do nothing when a video ends; the constructor
 * does not keep the activity.
 */
package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class BackActivityCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    public BackActivityCallback(BackActivity activity) { }
    @Override public void onVideoEnd() { }
}
