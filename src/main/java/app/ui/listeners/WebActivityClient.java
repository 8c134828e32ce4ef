package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.WebActivity;

public class WebActivityClient extends WebViewClient {
    public final WebActivity activity;
    public WebActivityClient(WebActivity activity) { this.activity = activity; }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows the WebView's error description as a short toast; the failed page is not retried.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView itself load http and https links.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        // Non-web schemes are handed to an external app
        Intent extIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no app can handle the scheme, startActivity throws ActivityNotFoundException, and
        // the link is then ignored.
        try {
            activity.startActivity(extIntent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this scheme.
        }
        return true;
    }
}
