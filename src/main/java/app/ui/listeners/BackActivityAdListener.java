package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class BackActivityAdListener extends c.f.b.a.a.b_2 {
    public BackActivityAdListener(BackActivity a) { }
    /**
     * The error code is ignored, so a failed load leaves no trace.
     */
    @Override public void a(int errorCode) { }
}
