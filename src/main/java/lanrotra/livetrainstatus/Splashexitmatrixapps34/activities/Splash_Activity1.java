/*
 * Shows a grid of promoted apps read from a cached JSON preference, plus a policy button and a
 * start button that leads to a storage permission check. checkSplashTime compares a stored fetch
 * time with now. It either loads the cached list or runs Splash1FetchTask on a new thread. The
 * listener and task classes reach this activity's state through the static helpers (setFetchFlag,
 * recheckSplashTime, getAppList, openNextScreen, ensureStoragePermission). Back press opens
 * BackActivity once appsLoaded is set, and otherwise asks for a second press. showInterstitial
 * starts Splash_Activity_2 and shows a Facebook interstitial if one has loaded.
 */
package lanrotra.livetrainstatus.Splashexitmatrixapps34.activities;

import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

import app.model.AppRecord;
import app.prefs.AppPreferences;
import app.ui.listeners.ResetFlagTask;
import app.ui.listeners.PermissionDialogListener;
import app.ui.listeners.Splash1TouchListener;
import app.ui.listeners.Splash1WebClickListener;
import app.ui.listeners.Splash1TouchListener2;
import app.ui.listeners.PermissionClickListener;
import app.ui.listeners.EmptyInterstitialAdListener;
import app.ui.listeners.Splash1FetchTask;
import app.ui.listeners.Splash1SetAdapterTask;
import app.ui.listeners.Splash1ItemClickListener;
import app.adapters.AppGridAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.livetrainstatus.R;

public class Splash_Activity1 extends AppCompatActivity {
    /**
     * Static, so it outlives this instance and is read by Splash_Activity_2.onBackPressed. It is
     * set true only when loadSplashApps finds a non-empty "data" array, and this class never
     * resets it.
     */
    public static boolean appsLoaded;
    public AppPreferences storage;
    public GridView appGrid;
    /**
     * Age of the stored fetch time in milliseconds; hours holds the same age in whole hours,
     * truncated.
     */
    public long diff = 0;
    public int hours = 0;
    public int mm = 0;
    public InterstitialAd fbinterstitialAd;
    /**
     * Written through setFetchFlag; loadSplashApps reads it so that an empty "data" array triggers
     * a fetch only while this is false.
     */
    public boolean fetchDone = false;
    public ImageView policyButton;
    public ImageView startButton;

    /**
     * Rebuilt by loadSplashApps, handed to the grid adapter and exposed through getAppList.
     */
    public ArrayList<AppRecord> apps = new ArrayList<>();
    /**
     * Set by the first back press; ResetFlagTask is posted two seconds later with this activity.
     */
    public boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Both paths that do not return assign handler and exit, so the postDelayed call at the
        // end always has them.
        Handler handler;
        Runnable exit;
        if (isNetworkConnected()) {
            // The isNetworkConnected() term is already true inside this branch, so only appsLoaded and
            // mm decide here.
            if (!TextUtils.isEmpty(storage.getPreference("exit_json")) || isNetworkConnected()) {
                if (appsLoaded) {
                    // mm is set to 0 in onCreate and not changed in this class, so this opens
                    // BackActivity whenever appsLoaded is true.
                    if (mm == 0) {
                        startActivity(new Intent(this, BackActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                    // Returns even when mm is non-zero, so no double-back prompt is shown while
                    // appsLoaded is true.
                    return;
                }
            }
            // A second press within two seconds finishes and returns without prompting again.
            if (doubleBackToExitPressedOnce) {
                finish();
                super.onBackPressed();
                return;
            }
            doubleBackToExitPressedOnce = true;
            // Anchored to the grid view; the inner snackbar_text view is looked up only to colour
            // the message white.
            Snackbar snackbar = Snackbar.make(appGrid,
                    "click BACK again to exit", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
            Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG);
            handler = new Handler();
            exit = new ResetFlagTask(this);
        } else {
            if (doubleBackToExitPressedOnce) {
                finish();
                super.onBackPressed();
                return;
            }
            doubleBackToExitPressedOnce = true;
            Snackbar snackbar = Snackbar.make(appGrid,
                    "click BACK again to exit", Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
            Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG);
            handler = new Handler();
            exit = new ResetFlagTask(this);
        }
        // The second press must arrive within these 2000 ms to count as a double press.
        handler.postDelayed(exit, 2000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_1);
        storage = AppPreferences.getInstance(this);
        // Registers the device id from resources as an Audience Network test device before any ad
        // is created in onResume.
        AdInternalSettings.addTestDevice(getResources().getString(R.string.device_id));
        mm = 0;
        appGrid = (GridView) findViewById(R.id.mainmore);
        policyButton = (ImageView) findViewById(R.id.llpolicy);
        policyButton.setOnTouchListener(new Splash1TouchListener(this));
        policyButton.setOnClickListener(new Splash1WebClickListener(this));
        startButton = (ImageView) findViewById(R.id.strathere);
        startButton.setOnTouchListener(new Splash1TouchListener2(this));
        startButton.setOnClickListener(new PermissionClickListener(this));
        // Runs after appGrid is found, because loadSplashApps sets the grid's item click listener.
        checkSplashTime();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 12 is the request code used by requestStoragePermission; results for other codes are
        // ignored.
        if (requestCode == 12) {
            // The map is pre-filled with GRANTED, so a permission missing from the result arrays
            // counts as granted. For example, a result holding only WRITE as denied makes the
            // check below true through WRITE alone.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // An empty result (an interrupted request) changes nothing and shows no message.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // When the rationale is allowed, a dialog routes both buttons to
                    // PermissionDialogListener. When it returns false after a denial, the user
                    // usually chose not to be asked again, so only the settings hint is shown.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener permissionListener = new PermissionDialogListener(this);
                        new AlertDialog.Builder(this)
                                .setMessage("Permission required for this app")
                                .setPositiveButton("ok1", permissionListener)
                                .setNegativeButton("Cancel", permissionListener)
                                .create()
                                .show();
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new interstitial is created and loaded on every resume, replacing the previous
        // reference.
        fbinterstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // Set listeners for the Interstitial Ad
        fbinterstitialAd.setAdListener(new EmptyInterstitialAdListener(this));
        // Load the interstitial ad
        fbinterstitialAd.loadAd();
    }

    public final void showInterstitial() {
        // The next screen starts whether or not the ad has loaded; the ad is shown only when
        // isAdLoaded is true.
        Intent intent = new Intent(Splash_Activity1.this, Splash_Activity_2.class);
        startActivity(intent);
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        }
    }

    /**
     * Returns true only when both permissions are already granted. Otherwise it requests just the
     * missing ones with code 12 and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public final boolean requestStoragePermission() {
        int permissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 12);
            return false;
        }
        return true;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final void fetchSplashJson() {
        // Each call starts a separate thread, so the network work stays off the UI thread.
        new Thread(new Splash1FetchTask(this)).start();
    }

    public final void checkSplashTime() {
        Calendar now = Calendar.getInstance();
        // Formatting then parsing with the same pattern drops milliseconds. For example, a stored
        // time of 10:00:00 and a current time of 15:30:00 on the same day give a diff of
        // 19,800,000 ms and hours 5, so the cached list is used; at 16:00:00 hours is 6, and a
        // fetch runs if online.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String nowStr = sdf.format(now.getTime());
        String storedStr = storage.getPreference("time_of_get_app_splash");
        try {
            Date currentDate = sdf.parse(nowStr);
            // An unparsable stored time makes parse throw; the catch sets hours to 0, so the cache
            // path runs, and loadSplashApps fetches when the cache is empty.
            Date oldDate = sdf.parse(storedStr);
            diff = currentDate.getTime() - oldDate.getTime();
            hours = (int) (diff / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hours = 0;
        }

        // A stored time in the future gives negative hours, which fails the first test, so it
        // fetches when online.
        if ((hours >= 0 && hours < 6) || !isNetworkConnected()) {
            // stored list is less than 6 hours old, or there is no network
            loadSplashApps();
        } else {
            fetchSplashJson();
        }
    }

    /**
     * Writes the current time in the same pattern that checkSplashTime parses, which restarts the
     * six-hour window.
     */
    public void saveSplashTime() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String nowStr = sdf.format(now.getTime());
        storage.setPreference("time_of_get_app_splash", nowStr);
    }

    /**
     * An empty stored string triggers a fetch; an empty "data" array fetches only while fetchDone is
     * false, which stops a fetch/load loop.
     */
    public final void loadSplashApps() {
        String jsonData = storage.getPreference("splash1_json");
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                // A stored object without a "data" array throws JSONException, which is caught
                // below; nothing is loaded and no fetch is started.
                JSONArray array = object.getJSONArray("data");
                if (array.length() > 0) {
                    // Each item needs application_name, application_link and icon. A missing key
                    // throws after appsLoaded is already true, and the adapter is then not set.
                    appsLoaded = true;
                    apps.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject app = array.getJSONObject(i);
                        String name = app.getString("application_name");
                        String link = app.getString("application_link");
                        String icon = app.getString("icon");
                        // The icon URL is the base stored under "link_splash_icons" in the
                        // "lanrotra.livetrainstatus" preferences, or the literal default base,
                        // followed by the item's icon value.
                        apps.add(new AppRecord(getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_splash_icons", "http://catalog.example/images/") + icon, name, link));
                    }
                    AppGridAdapter moreadapter = new AppGridAdapter(Splash_Activity1.this, apps);
                    // Posted through runOnUiThread so the grid is updated on the UI thread even
                    // when this method is called from another thread.
                    runOnUiThread(new Splash1SetAdapterTask(Splash_Activity1.this, moreadapter));
                } else {
                    if (!fetchDone) {
                        fetchSplashJson();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            fetchSplashJson();  // if no data stored, fetch now
        }
        // Set on every call, including after a failed parse or when a fetch was started instead.
        appGrid.setOnItemClickListener(new Splash1ItemClickListener(this));
    }

    public static boolean ensureStoragePermission(Splash_Activity1 activity) {
        return activity.requestStoragePermission();
    }

    /**
     * Returns the flag it stored, so callers can use the assignment as a value.
     */
    public static boolean setFetchFlag(Splash_Activity1 activity, boolean flag) {
        activity.fetchDone = flag;
        return flag;
    }

    public static void openNextScreen(Splash_Activity1 activity) {
        activity.showInterstitial();
    }

    public static void recheckSplashTime(Splash_Activity1 activity) {
        activity.checkSplashTime();
    }

    public static ArrayList getAppList(Splash_Activity1 activity) {
        return activity.apps;
    }
}
