package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class ResetFlagTask2 implements Runnable {
    public final Splash_Activity1 activity;
    public ResetFlagTask2(Splash_Activity1 activity) { this.activity = activity; }
    @Override
    public void run() { activity.doubleBackToExitPressedOnce = false; }
}
