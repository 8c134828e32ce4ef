/*
 * Runnable that requests exit_35/ plus AppConstants.appCode through JsonFetcher. It hands the
 * reply to an ExitResponseCallback, which reaches the BackActivity through this task.
 */
package app.ui.listeners;

import app.listeners.AppConstants;
import app.prefs.JsonFetcher;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class ExitFetchTask implements Runnable {
    public final BackActivity activity;
    public ExitFetchTask(BackActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        JsonFetcher.fetch("", "exit_35/" + AppConstants.appCode, false,
                new ExitResponseCallback(this));
    }
}
