/*
 * Runnable that prepares the result screen's WebView and loads the live status page. It installs a
 * LiveStatusWebClient built from this loader and turns on zoom, a wide viewport, JavaScript and
 * DOM storage. It registers a JavaScript bridge under the name Android, then loads the URL stored
 * in preferences under link_mntes, or a built-in default when none is stored. The train number and
 * journey date are kept in public fields that the web client can reach through this loader.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.LiveStatusResult;

public class WebViewLoader implements Runnable {
    public final LiveStatusResult result;
    public final String trainNumber;
    public final String journeyDate;
    
    public WebViewLoader(final LiveStatusResult result, final String trainNumber, final String journeyDate) {
        this.result = result;
        this.trainNumber = trainNumber;
        this.journeyDate = journeyDate;
    }
    
    @Override
    public void run() {
        this.result.webView.setWebViewClient(new LiveStatusWebClient(this));
        this.result.webView.setInitialScale(200);
        this.result.webView.getSettings().setLoadWithOverviewMode(true);
        this.result.webView.getSettings().setUseWideViewPort(true);
        this.result.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.result.webView.setScrollbarFadingEnabled(false);
        this.result.webView.getSettings().setSupportZoom(true);
        this.result.webView.getSettings().setBuiltInZoomControls(true);
        this.result.webView.getSettings().setJavaScriptEnabled(true);
        this.result.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        this.result.webView.getSettings().setDomStorageEnabled(true);
        // An object added this way is exposed to page scripts as window.Android, and page scripts
        // can call it only because JavaScript was enabled above.
        this.result.webView.addJavascriptInterface(this.result.new SecondPageJsBridge(this.result), "Android");
        // All configuration runs before loadUrl, so the first page already loads with this client,
        // these settings and the bridge.
        this.result.webView.loadUrl(this.result.prefs.getString("link_mntes", "https://enquiry.indianrail.gov.in/mntes/"));
    }
}
