package app.ui.listeners;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class BackActivityCallback extends c.f.b.a.a.j_2.a_2 {
    public BackActivityCallback(BackActivity a) { }
    /**
     * This callback does nothing when invoked.
     */
    @Override public void a() { }
}
