/*
 * Runnable that holds a Splash_Activity1 and a prepared AppGridAdapter. When run, it sets that
 * adapter on the activity's appGrid field, which must already be initialised.
 */
package app.ui.listeners;

import app.adapters.AppGridAdapter;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class Splash1SetAdapterTask implements Runnable {
    public final Splash_Activity1 activity;
    public final AppGridAdapter adapter;
    public Splash1SetAdapterTask(Splash_Activity1 activity, AppGridAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        activity.appGrid.setAdapter(adapter);
    }
}
