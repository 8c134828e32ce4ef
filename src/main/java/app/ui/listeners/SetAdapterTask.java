/*
 * Runnable that holds a BackActivity and a prepared AppGridAdapter. When run, it sets that adapter
 * on the activity's appGrid field, which must already be initialised.
 */
package app.ui.listeners;

import app.adapters.AppGridAdapter;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class SetAdapterTask implements Runnable {
    public final BackActivity activity;
    public final AppGridAdapter adapter;
    public SetAdapterTask(BackActivity activity, AppGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        activity.appGrid.setAdapter(adapter);
    }
}
