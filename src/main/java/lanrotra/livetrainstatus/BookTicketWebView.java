/*
 * Shows a railway booking site's train search page in a WebView with zoom, JavaScript and DOM
 * storage enabled. A loading indicator is shown when the first load starts and hidden when a page
 * finishes. Back walks the page history, and the toolbar's home button closes the screen.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wang.avi.AVLoadingIndicatorView;

import app.common.ActivityHelper;

/**
 * Shows the IRCTC train search page in a WebView.
 */
public class BookTicketWebView extends AppCompatActivity {
    public WebView webView;
    public AVLoadingIndicatorView progressBar;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button closes the screen instead of navigating inside the WebView.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the superclass handling runs only when no
        // history is left.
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

        Toolbar toolbar = findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.book_ticket));

        try {
            webView = (WebView) findViewById(R.id.webView1);
            progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
            webView.setWebViewClient(new WebPageClient());
            webView.setInitialScale(150);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.loadUrl("https://www.irctc.co.in/nget/train-search");
            // Shown only here, after the first load starts. WebPageClient hides it when a page
            // finishes, and later navigations do not show it again.
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Only hides the loading indicator; unlike the booking result screen's client, it injects no
     * script.
     */
    private class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);

        }
    }
}
