/*
 * Shows a fixed remote PDF inside a WebView through an embedded document-viewer URL, with a
 * progress bar that follows page loading. The nested WebChromeClient passes each progress
 * percentage to setProgressValue. The back button first walks back through the WebView's history
 * before it closes the activity.
 */
package lanrotra.livetrainstatus;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.common.ActivityHelper;

import app.listeners.AppMainActivity;

public class RailBudget extends AppMainActivity {

	public ProgressBar progressBar;
	public WebView webView;

	/**
	 * WebView reports progress from 0 to 100, which matches the maximum set on the bar in
	 * onCreate, so the value is passed on without scaling.
	 */
	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView paramAdvancedWebView, int percent) {
			setProgressValue(percent);
			super.onProgressChanged(paramAdvancedWebView, percent);
		}
	}

	public void setProgressValue(int progress) {
		this.progressBar.setProgress(progress);
	}

	@Override
	public void onBackPressed() {
		// Pages opened inside the viewer are left one at a time before the activity itself is
		// closed.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		ActivityHelper.setupToolbar(this, mToolbar, true, true).setTitle(
				getResources().getString(R.string.rail_budget1));

		// An exception anywhere in this block is swallowed, and the activity stays open with
		// whatever was set up before the failure.
		try {

			webView = (WebView) findViewById(R.id.webView1);
			progressBar = (ProgressBar) findViewById(R.id.progressBar1);
			progressBar.setMax(100);
			webView.setWebChromeClient(new ProgressChromeClient());

			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.setScrollbarFadingEnabled(false);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://www.indianrailways.gov.in/railwayboard/uploads/directorate/finance_budget/Budget_2016-17/RailBudgetSpeech_2016-17_Hinglights_Eng.pdf");

			// loadUrl returns before loading starts, and progress callbacks arrive later on the UI
			// thread, so this reset to 0 comes first and the callbacks then raise the value.
			progressBar.setProgress(0);

		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
