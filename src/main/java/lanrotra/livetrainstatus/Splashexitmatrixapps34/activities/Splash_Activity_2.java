/*
 * Main menu after the splash screens. It loads an AdMob interstitial and routes the rate, share
 * and more-apps buttons to this activity's onClick, while the start button goes to
 * StartNextClickListener. On each create it seeds service link preferences and an auth header in
 * the "lanrotra.livetrainstatus" preferences and creates the search-history tables through
 * SearchHistoryDb. It shows a Facebook native ad when online and the banner layout when offline.
 * Static accessors expose its fields to the listener classes, and back press uses
 * Splash_Activity1.appsLoaded to decide between BackActivity and staying.
 */
package lanrotra.livetrainstatus.Splashexitmatrixapps34.activities;

import android.support.v7.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.NativeAd;

import app.historydb.SearchHistoryDb;
import app.ui.listeners.SplashTouchListener;
import app.ui.listeners.SplashTouchListener2;
import app.ui.listeners.SplashTouchListener4;
import app.ui.listeners.StartNextClickListener;
import app.ui.listeners.SplashAdCallbackAdapter;
import app.ui.listeners.FacebookNativeAdListener;
import app.prefs.AppPreferences;
import app.listeners.AppConstants;

import lanrotra.livetrainstatus.R;

public class Splash_Activity_2 extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout bannerLayout;
    public AppPreferences storage;
    public LinearLayout nativeAdContainer;
    public NativeAd fbNativeAd;
    public ImageView rateButton;
    public ImageView shareButton;
    public ImageView moreAppsButton;
    public SharedPreferences prefs;
    public InterstitialAd interstitial;
    public ImageView startButton;

    /**
     * Builds a fresh request and reloads the same interstitial. It depends on onCreate having
     * created the interstitial, since the field is null before that.
     */
    public static void reloadInterstitial(Splash_Activity_2 activity) {
        AdRequest request = new AdRequest.Builder().build();
        // load the interstitial with a new request
        activity.interstitial.loadAd(request);
    }

    public static SharedPreferences getPrefs(Splash_Activity_2 activity) {
        return activity.prefs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__2);
        interstitial = new InterstitialAd(this);
        // ad unit id
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        // The listener is attached before loadAd, so SplashAdCallbackAdapter receives this load's
        // events.
        interstitial.setAdListener(new SplashAdCallbackAdapter(this));
        // load the interstitial with the built request
        interstitial.loadAd(new AdRequest.Builder().build());
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        storage = AppPreferences.getInstance(this);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        rateButton = (ImageView) findViewById(R.id.llrate);
        shareButton = (ImageView) findViewById(R.id.llshare);
        moreAppsButton = (ImageView) findViewById(R.id.llmore);
        rateButton.setOnTouchListener(new SplashTouchListener(this));
        shareButton.setOnTouchListener(new SplashTouchListener2(this));
        // The more-apps button reuses the rate button's touch listener type; only share has its
        // own.
        moreAppsButton.setOnTouchListener(new SplashTouchListener(this));
        // These three buttons share this activity as click listener, and onClick tells them apart
        // by view id.
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        startButton = (ImageView) findViewById(R.id.btnCreateVideo);
        startButton.setOnTouchListener(new SplashTouchListener4(this));
        startButton.setOnClickListener(new StartNextClickListener(this));
        // This is the same file name that Splash_Activity1 reads for the icon base link.
        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        // These values are written on every create; a link already stored under its key is kept, so
        // the literal is only the value a new install starts with.
        prefs.edit().putString("link_search_train", prefs.getString("link_search_train", "http://sanewfindtrains1.appspot.com/api/findtrains")).commit();
        prefs.edit().putString("link_livestatus", prefs.getString("link_livestatus", "http://runningstatus.in/status/")).commit();
        prefs.edit().putString("link_newlivestatus", prefs.getString("link_newlivestatus", "https://api.indianrails.in/v1/newlivestatus")).commit();
        prefs.edit().putString("link_seat_avail", prefs.getString("link_seat_avail", "https://api.indianrails.in/v1/seat")).commit();
        prefs.edit().putString("link_timetable", prefs.getString("link_timetable", "https://api.indianrails.in/v1/newtrainschedule")).commit();
        prefs.edit().putString("link_pnr", prefs.getString("link_pnr", "https://www.trainspnrstatus.com/pnrformcheck.php")).commit();
        prefs.edit().putString("link_fare", prefs.getString("link_fare", "https://api.indianrails.in/v1/fare")).commit();
        prefs.edit().putString("link_station", prefs.getString("link_station", "https://enquiry.indianrail.gov.in/mntes/q?opt=LiveStation&subOpt=show")).commit();
        prefs.edit().putString("link_coach", prefs.getString("link_coach", "https://api.indianrails.in/v1/newtrainschedule")).commit();
        prefs.edit().putString("link_platform", prefs.getString("link_platform", "https://api.indianrails.in/v1/newtrainschedule")).commit();
        prefs.edit().putString("link_cancelled", prefs.getString("link_cancelled", "https://enquiry.indianrail.gov.in/mntes/q?opt=MainMenu&subOpt=excep&excpType=EC")).commit();
        prefs.edit().putString("link_partially", prefs.getString("link_partially", "https://enquiry.indianrail.gov.in/mntes/q?opt=ExcpTrains&subOpt=show")).commit();
        prefs.edit().putString("link_reshedule", prefs.getString("link_reshedule", "https://enquiry.indianrail.gov.in/mntes/q?opt=MainMenu&subOpt=excep&excpType=ER")).commit();
        prefs.edit().putString("link_diverted", prefs.getString("link_diverted", "https://enquiry.indianrail.gov.in/mntes/q?opt=MainMenu&subOpt=excep&excpType=ED")).commit();
        // Unlike the links above, the auth header is overwritten on every create, whatever was
        // stored before.
        this.prefs.edit().putString("auth_header", "YOUR_AUTH_KEY::4.3.7").commit();

        // Every statement uses IF NOT EXISTS, so running them on each create leaves existing
        // tables and rows untouched. A changed column list here does not alter a table that
        // already exists.
        SQLiteOpenHelper helper = new SearchHistoryDb(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each history table has an autoincrement sno key; this one stores a seat query's
        // stations, date parts, train, quota and class as text.
        String tableSchema = "create table IF NOT EXISTS " + "seat_availability" + " (" + "sno"
                + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "src" + " text, " + "dst" + " text, "
                + "day" + " text, " + "month" + " text, "
                + "year" + " text, " + "train_name_number" + " text, "
                + "quota" + " text, " + "class" + " text)";
        db.execSQL(tableSchema);
        // getWritableDatabase returns the same open database each time, so db and the calls below share the
        // same handle.
        String timeQuery = "create table IF NOT EXISTS " + "time_table" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "train_name_number" + " text)";
        helper.getWritableDatabase().execSQL(timeQuery);
        helper.getWritableDatabase().execSQL("create table IF NOT EXISTS " + "live_status" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "train_name_number" + " text)");
        helper.getWritableDatabase().execSQL("create table IF NOT EXISTS " + "pnr_status" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "pnr" + " text)");
        String fareQuery = "create table IF NOT EXISTS " + "fare_enquiry" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "src" + " text, " + "dst" + " text, "
                + "train_name_number" + " text)";
        helper.getWritableDatabase().execSQL(fareQuery);
        helper.getWritableDatabase().execSQL("create table IF NOT EXISTS " + "station_status" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "station_name" + " text)");
        helper.getWritableDatabase().execSQL("create table IF NOT EXISTS " + "route_schedule" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "train_name_number" + " text)");
        helper.getWritableDatabase().execSQL("create table IF NOT EXISTS " + "coach_loactor" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "train_name_number" + " text)");
        helper.getWritableDatabase().execSQL("create table IF NOT EXISTS " + "platform_enquiry" + " (" + "sno" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + "train_name_number" + " text)");
        // Closing the helper closes the database opened above once all the tables are created.
        helper.close();
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Looks up the same view again; bannerLayout already points to it from the earlier lookup.
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        // INVISIBLE keeps the banner's space while online; offline, the native container is GONE
        // and takes no space. The native ad loads only when online, with FacebookNativeAdListener
        // holding this activity.
        if (isNetworkConnected()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            fbNativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            fbNativeAd.setAdListener(new FacebookNativeAdListener(this));
            fbNativeAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the stored container and returns the new one, so a listener class can swap it.
     */
    public static LinearLayout setNativeAdContainer(Splash_Activity_2 activity, LinearLayout ll) {
        activity.nativeAdContainer = ll;
        return activity.nativeAdContainer;
    }

    public static InterstitialAd getInterstitial(Splash_Activity_2 activity) {
        return activity.interstitial;
    }

    public static LinearLayout getBannerLayout(Splash_Activity_2 activity) {
        return activity.bannerLayout;
    }

    public static LinearLayout getNativeAdContainer(Splash_Activity_2 activity) {
        return activity.nativeAdContainer;
    }

    public static NativeAd getNativeAd(Splash_Activity_2 activity) {
        return activity.fbNativeAd;
    }

    @Override
    public void onBackPressed() {
        if (isNetworkConnected()) {
            // Online, back opens BackActivity only when appsLoaded is set; otherwise the press does
            // nothing and the screen stays.
            if (!TextUtils.isEmpty(storage.getPreference("exit_json")) || isNetworkConnected()) {
                if (Splash_Activity1.appsLoaded) {
                    startActivity(new Intent(this, BackActivity.class).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            }
        } else {
            // Offline, back always leaves this screen, unlike the online path.
            finish();
            super.onBackPressed();
        }
    }

    /**
     * NEW_TASK plus CLEAR_TASK starts the store page in a fresh task. When no app can open the
     * URI, ActivityNotFoundException is caught and a toast is shown.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse(AppConstants.playStoreUrl);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * These overrides only call through to the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Same test as in the splash screens: an active network that is connected or connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llmore:
                // Unlike rate, this intent sets no task flags, so the page opens on top of the
                // current task.
                Uri uri = Uri.parse(AppConstants.developerUrl);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.llrate:
                openPlayStore();
                break;
            case R.id.llshare:
                // Shares the app name and store link as text; the image stream is added only when
                // the media store insert returns a path.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.appName + " Created By :" + AppConstants.playStoreUrl);
                // Writes the banner image into the shared media store on every share; insertImage
                // can return null, and then only the text is shared.
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(this.getResources(), R.drawable.banner), null, null);
                if (pathofBmp != null) {
                    Uri bmpUri = Uri.parse(pathofBmp);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                }
                // A chooser is shown every time, even when a default share target exists.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            default:
                break;
        }
    }
}
