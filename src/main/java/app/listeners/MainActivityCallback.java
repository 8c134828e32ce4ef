package app.listeners;

import lanrotra.livetrainstatus.MainActivity;

/**
 * Ad listener for MainActivity; only the first callback acts, asking the activity to request an
 * ad.
 */
public class MainActivityCallback extends c.f.b.a.a.b_2 {
	public final MainActivity activity;

	public MainActivityCallback(final MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void a() {
		MainActivity.requestAd(activity);
	}
	@Override
	public void e() {
	}
	@Override
	public void d() {
	}
}
