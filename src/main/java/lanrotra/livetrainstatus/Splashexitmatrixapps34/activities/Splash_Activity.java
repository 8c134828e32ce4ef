/*
 * Runs the launch screen. On a first run it stores "0" under key "gm" in the package-named
 * preferences. When the network is up and the flag is still "0", it starts an AppDataTask with the
 * app name and writes "1". It then posts a SplashCheckTask to run after six seconds and loads an
 * AdMob interstitial whose callback, SplashAdCallback, receives this activity. The static helpers
 * openNext and openNextAndFinish clear nextPending and move on to Splash_Activity1, either leaving
 * this screen on the back stack or finishing it.
 */
package lanrotra.livetrainstatus.Splashexitmatrixapps34.activities;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.train.splash.prefs.AppDataTask;
import app.ui.listeners.SplashCheckTask;
import app.ui.listeners.SplashAdCallback;

import lanrotra.livetrainstatus.R;

public class Splash_Activity extends AppCompatActivity {
    public boolean nextPending = false;
    public String appDataState;
    public SharedPreferences prefs;
    /**
     * Static, so one editor reference is shared by every instance; the first-run block in onCreate
     * declares its own local editor instead.
     */
    public static SharedPreferences.Editor edits;
    public InterstitialAd interstitial;
    /**
     * Starts at 0 and is never changed in this class, so the first-run block in onCreate runs on
     * every create.
     */
    public int ats = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String apps = getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // The "gm" flag has three values here: empty means nothing stored yet, "0" means the data
        // task is still pending and "1" means it was started.
        appDataState = prefs.getString("gm", "");
        if (ats == 0) {
            if (appDataState.equals("")) {
                SharedPreferences.Editor edits = prefs.edit();
                edits.putString("gm", "0");
                edits.commit();
                // Re-read so appDataState holds "0" on a fresh install and the network branch below runs on
                // this same launch.
                appDataState = prefs.getString("gm", "");
            }
        }
        // Offline launches leave the flag at "0", so a later launch with network tries again. The
        // flag becomes "1" right after execute, without waiting for the task's result.
        if (isNetworkAvailable()) {
            // Any exception while starting the task or writing the flag is dropped, and the splash
            // goes on to schedule the next step.
            try {
                if (appDataState.equals("0")) {
                    AppDataTask task = new AppDataTask(getApplicationContext());
                    task.execute(apps);
                    edits = prefs.edit();
                    edits.putString("gm", "1");
                    edits.commit();
                }
            } catch (Exception e) {
            }
        }
        Handler handler = new Handler();
        // 6000 ms on this thread's looper; SplashCheckTask holds this activity so it can act on
        // nextPending.
        handler.postDelayed(new SplashCheckTask(this), 6000);
        interstitial = new InterstitialAd(this);
        // ad unit id
        interstitial.setAdUnitId(getResources().getString(R.string.AdMob_InterstitialAd));
        // load the interstitial with the built request
        interstitial.loadAd(new AdRequest.Builder().build());
        // nextPending is set before the ad callback is attached and cleared by openNext/openNextAndFinish,
        // so it marks whether the next screen is still pending.
        nextPending = true;
        interstitial.setAdListener(new SplashAdCallback(this));
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo returns null), and true
     * while one is connected or still connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Clears nextPending before leaving so a later callback can tell navigation already happened.
     */
    public static void openNextAndFinish(Splash_Activity activity) {
        activity.nextPending = false;
        Intent main = new Intent(activity, Splash_Activity1.class);
        activity.startActivity(main);
        activity.finish();
    }

    /**
     * Unlike openNextAndFinish, this keeps the splash on the back stack, so back from the next
     * screen can return to it.
     */
    public static void openNext(Splash_Activity activity) {
        activity.nextPending = false;
        Intent main = new Intent(activity, Splash_Activity1.class);
        activity.startActivity(main);
    }
}
