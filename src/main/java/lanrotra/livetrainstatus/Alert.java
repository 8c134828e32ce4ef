/*
 * Shows a railway news web page in a WebView, with a progress bar that tracks page loading. The
 * chrome client passes each progress update to updateProgress. The view client loads every
 * followed link in this same WebView instead of handing it to another app. The page starts zoomed
 * out to its full width and can be zoomed by the user.
 */
package lanrotra.livetrainstatus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.common.ActivityHelper;

import app.listeners.AppMainActivity;

public class Alert extends AppMainActivity {
    public ProgressBar progressBar;
    public WebView webView;

    private class PageViewClient extends WebViewClient {
        public PageViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation inside this view.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Alert.this.updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * The bar is hidden only at exactly 100. Any lower value, such as a new page starting to load,
     * makes it visible again.
     */
    public void updateProgress(int progress) {
        if (progress == 100) {
            this.progressBar.setVisibility(View.GONE);
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.progressBar.setProgress(progress);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.webview);
        ActivityHelper.setupToolbar(this, (Toolbar) findViewById(R.id.toolbar), true, true).setTitle(getResources().getString(R.string.alert_news));
        // If any set-up step throws, the exception is dropped and the screen stays without a page.
        try {
            this.webView = (WebView) findViewById(R.id.webView1);
            this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);
            this.progressBar.setMax(100);
            this.webView.setWebChromeClient(new ProgressChromeClient());
            this.webView.setWebViewClient(new PageViewClient());
            // An initial scale of 1, together with the wide view port and overview mode, makes the
            // page open zoomed out to fit its width.
            this.webView.setInitialScale(1);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            this.webView.setScrollbarFadingEnabled(false);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            // This call is why onCreate carries the SetJavaScriptEnabled lint suppression.
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.loadUrl("https://railnews.example/railway/news/index.html");
            this.progressBar.setProgress(0);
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
