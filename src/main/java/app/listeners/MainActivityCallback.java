/*
 * Ad listener for MainActivity that calls MainActivity.requestAd each time an ad is closed; open
 * and load events do nothing.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;

import lanrotra.livetrainstatus.MainActivity;

public class MainActivityCallback extends AdListener {
	public final MainActivity activity;

	public MainActivityCallback(final MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onAdClosed() {
		MainActivity.requestAd(activity);
	}
	@Override
	public void onAdOpened() {
	}
	@Override
	public void onAdLoaded() {
	}
}
