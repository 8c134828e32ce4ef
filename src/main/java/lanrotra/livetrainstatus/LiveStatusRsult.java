/*
 * Shows a train's live status by loading the status page itself into a WebView instead of parsing
 * it. onCreate splits the "src" extra into route and train number, sets up the toolbar and the
 * WebView, then calls checkConnectionAndLoad. When the device is offline, that method shows a
 * dialog whose buttons get listener objects holding this activity. When it is online, it builds
 * the same page address as the parsing screen and hands loading to LiveStatusWebClient2.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.FinishDialogListener2;
import app.listeners.LiveStatusWebClient2;
import app.listeners.RefreshClickListener;

import java.io.IOException;
import java.util.ArrayList;

public class LiveStatusRsult extends AppCompatActivity {

    /**
     * JavaScript is enabled on it in onCreate before any page is loaded.
     */
    public WebView statusWebView;
    /**
     * Set only when a load starts: the preference base address plus the trimmed train number plus
     * "-today".
     */
    public String statusUrl;
    public String routeName;
    public String trainNumber;
    public AVLoadingIndicatorView progressBar;

    public LiveStatusRsult() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_status_rsult);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }

            // "src" holds "<route>-<train number>"
            routeName = getIntent().getStringExtra("src");
            // The train number is the text after the last "-" of "src" and the route is the text
            // before it. With no "-", or a null extra, this throws and the catch block runs.
            trainNumber = routeName.substring(routeName.lastIndexOf("-") + 1, routeName.length()).trim();
            routeName = routeName.substring(0, routeName.lastIndexOf("-")).trim();

            Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(trainNumber + ": " + routeName);

            progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

            statusWebView = (WebView) findViewById(R.id.llste);
            // Enabled before checkConnectionAndLoad so the first page load already runs its
            // scripts.
            statusWebView.getSettings().setJavaScriptEnabled(true);

            checkConnectionAndLoad();

        } catch (Exception e) {
            // Hides the spinner on any setup failure, if progressBar was bound before the failure.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NewApi")
    public void checkConnectionAndLoad() throws IOException {
        boolean isConnected = false;

        //Check Internet Connection
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo mobileInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean mobileConnected = false;
            if (mobileInfo != null) {
                mobileConnected = mobileInfo.isConnected();
            }
            boolean wifiConnected = false;
            if (wifiInfo != null) {
                wifiConnected = wifiInfo.isConnected();
            }

            if (!mobileConnected && !wifiConnected) {
                isConnected = false;
            } else {
                isConnected = true;
            }
        }

        //Load the page or display AlertDialog
        if (!isConnected) {
            // there is no internet connection
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set dialog message
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.msg_connect_internet))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new RefreshClickListener(LiveStatusRsult.this))
                    .setNegativeButton("No", new FinishDialogListener2(LiveStatusRsult.this));

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            // show it
            alertDialog.show();
        } else {
            // there is an internet connection
            statusUrl = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_livestatus", "https://runningstatus.in/status/") + trainNumber.trim() + "-today";
            // The client is attached before loadUrl so that it handles this first load; it
            // receives this activity.
            statusWebView.setWebViewClient(new LiveStatusWebClient2(LiveStatusRsult.this));
            statusWebView.loadUrl(statusUrl);
        }
    }
}
