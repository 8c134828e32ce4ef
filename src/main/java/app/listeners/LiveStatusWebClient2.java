/*
 * Drives the live-status screen's WebView. http and https links load inside the view, other
 * schemes go to the system as view intents, and load errors appear as toasts. The screen's
 * progress bar shows while each page loads.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class LiveStatusWebClient2 extends WebViewClient {
    public final LiveStatusRsult activity;

    public LiveStatusWebClient2(LiveStatusRsult liveStatusRsult) {
        this.activity = liveStatusRsult;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the error description as a short toast.
        Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the page itself.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returning true stops the WebView from loading a scheme such as tel: or mailto:. If no
        // app handles the intent, the exception is only printed.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        System.out.println("on finish");
        // The bar hides after each page finishes.
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
