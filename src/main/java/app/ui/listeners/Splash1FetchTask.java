/*
 * Runnable that requests splash_35/ plus AppConstants.appCode through JsonFetcher. It hands the
 * reply to a SplashResponseCallback, which reaches Splash_Activity1 through this task.
 */
package app.ui.listeners;

import app.listeners.AppConstants;
import app.prefs.JsonFetcher;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class Splash1FetchTask implements Runnable {
    public final Splash_Activity1 activity;
    public Splash1FetchTask(Splash_Activity1 activity) { this.activity = activity; }
    @Override
    public void run() {
        JsonFetcher.fetch("", "splash_35/" + AppConstants.appCode, false,
                new SplashResponseCallback(this));
    }
}
