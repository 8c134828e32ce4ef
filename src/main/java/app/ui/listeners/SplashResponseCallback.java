/*
 * Receives the splash JSON requested by Splash1FetchTask. On a response, it sets the activity's
 * fetch flag, logs the status and body, and stores the body under splash1_json. It then saves the
 * splash time and calls recheckSplashTime; errors are ignored.
 */
package app.ui.listeners;

import app.prefs.JsonFetcher;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class SplashResponseCallback implements JsonFetcher.ResponseListener {
    public final Splash1FetchTask task;
    public SplashResponseCallback(Splash1FetchTask task) { this.task = task; }
    @Override
    public void onResponse(int statusCode, String response) {
        // The flag is set first, so it is already true when recheckSplashTime runs.
        Splash_Activity1.setFetchFlag(task.activity, true);
        System.out.println("Response-" + response);
        System.out.println("Code-" + statusCode);
        task.activity.storage.setPreference("splash1_json", response);
        task.activity.saveSplashTime();
        Splash_Activity1.recheckSplashTime(task.activity);
    }
    @Override
    public void onError(int status, String body) { }
}
