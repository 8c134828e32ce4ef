/*
 * Shows AppConstants.blogUrl in a WebView with JavaScript enabled, which routes page loads through
 * WebActivityClient holding this activity.
 */
package lanrotra.livetrainstatus.Splashexitmatrixapps34.activities;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.ui.listeners.WebActivityClient;
import app.listeners.AppConstants;

import lanrotra.livetrainstatus.R;

public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onBackPressed() {
        // Closes the screen at once instead of going back through the WebView's page history.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages may open windows from script without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The client is set before loadUrl, so it handles the first page load too.
        webView.setWebViewClient(new WebActivityClient(this));
        webView.loadUrl(AppConstants.blogUrl);
    }
}
