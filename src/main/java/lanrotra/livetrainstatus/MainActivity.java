/*
 * Hosts the home screen: a toolbar with a side drawer, a bottom navigation bar, and a frame whose
 * first fragment depends on whether a network is connected. It also creates an interstitial ad and
 * starts loading it. It opens the app's private preferences file, whose "rate" flag decides
 * whether pressing back shows a rate-the-app prompt before leaving. The prompt's buttons go to the
 * inner click listener, which either opens the store page and clears the flag, or stores a
 * reminder time in default shared preferences and finishes. Static helpers let listener classes
 * outside the activity reach its ad, preferences and reminder storage.
 */
package lanrotra.livetrainstatus;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.MainActivityCallback;
import app.listeners.NavItemSelectedListener;
import app.listeners.ThemeChooserClickListener;
import app.home.nav.MainMenuFragment;
import app.home.nav.OfflineFragment;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Fragment mainMenuFragment = null;
    public Fragment offlineFragment = null;
    /**
     * Assigned in onCreate from the app-named private file, so onBackPressed and getPrefs depend
     * on onCreate having run.
     */
    public SharedPreferences prefs;
    /**
     * Created at the end of onCreate; the rate prompt hands this one instance to both of its
     * buttons.
     */
    public DialogClickListener dialogListener;
    public ImageView themeButton;

    /**
     * Read through the static requestAd and showInterstitialAd helpers rather than directly by
     * outside code.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            // The flag defaults to true, so the prompt appears on every back press until the OK
            // button stores false; after that, back leaves normally.
            if (prefs.getBoolean("rate", true)) {
                AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setTitle(getResources().getString(R.string.rate_app));
                // Passing null for the image getter and tag handler means the message is rendered
                // as plain styled text only.
                alert.setMessage(Html.fromHtml("If you like Railway App please rate us!", null, null));
                alert.setPositiveButton("OK", dialogListener);
                alert.setNegativeButton("Not now", dialogListener);
                // Dismissing the prompt by back or an outside touch calls neither button, so the
                // activity stays open.
                alert.setCancelable(true);

                AlertDialog alerDialog = alert.create();
                // Showing a dialog on a window that is already finishing can fail, so the prompt
                // is skipped in that case.
                if ((!MainActivity.this.isFinishing())) {
                    alerDialog.show();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The unit id has to be set before requestAd starts the load, and the listener is attached
        // first so MainActivityCallback sees this first load's events.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new MainActivityCallback(this));
        MainActivity.requestAd(this);

        prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new NavItemSelectedListener(this));

        themeButton = (ImageView) findViewById(R.id.btn_theme_change);
        themeButton.setOnClickListener(new ThemeChooserClickListener(this));

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means nothing is connected at all; that case and a disconnected
        // network both lead to the offline fragment.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        Fragment startFragment;
        if (isConnected) {
            startFragment = new MainMenuFragment();
            // Online starts on MainMenuFragment with the first bottom item selected; offline
            // starts on OfflineFragment with the second.
            navigation.setSelectedItemId(R.id.action_item1);
        } else {
            startFragment = new OfflineFragment();
            navigation.setSelectedItemId(R.id.action_item2);
        }

        // The chosen start fragment is placed in frame_layout; mainMenuFragment and
        // offlineFragment stay null here.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_layout, startFragment);
        ft.commitAllowingStateLoss();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps each drawer icon in its own colours instead of the default tint.
        navigationView.setItemIconTintList(null);

        dialogListener = new DialogClickListener();
    }

    /**
     * Handles the rate prompt's buttons by switching on the button id Android passes to onClick.
     */
    private class DialogClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int id) {
            switch (id) {
                case DialogInterface.BUTTON_NEUTRAL:
                    finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // "Not now" first stores 0, then passes getReminderTime, now 0, to
                    // scheduleReminder, which stores the current time plus 0 minutes; the "rate"
                    // flag stays true, so the prompt returns on the next back press.
                    MainActivity.rescheduleReminder(MainActivity.this, 0);
                    MainActivity.this.scheduleReminder(MainActivity.this.getReminderTime());
                    MainActivity.this.finish();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    // commit writes synchronously, so the flag is saved before the store screen
                    // opens and the prompt is not shown again.
                    SharedPreferences.Editor editor = MainActivity.getPrefs(MainActivity.this).edit();
                    editor.putBoolean("rate", false);
                    editor.commit();
                    final String appPackageName = getPackageName();
                    // Opens this package's listing through the market scheme; the activity itself
                    // stays open behind it.
                    try {
                        MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        // No app handles the market scheme on this device.
                    }

                    break;
            }
        }
    }

    /**
     * Starts a fresh load with a default request; interstitialAd exists only after onCreate has
     * run.
     */
    public static void requestAd(MainActivity mainActivity) {
        mainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing until a load has completed, so callers can call it at any time without
     * checking.
     */
    public static void showInterstitialAd(MainActivity mainActivity) {
        if (mainActivity.interstitialAd != null && mainActivity.interstitialAd.isLoaded()) {
            mainActivity.interstitialAd.show();
        }
    }

    public static SharedPreferences getPrefs(MainActivity mainActivity) {
        return mainActivity.prefs;
    }

    /**
     * Replaces whatever reminder time was stored with the given value.
     */
    public static void rescheduleReminder(MainActivity mainActivity, long reminderTime) {
        mainActivity.saveReminderTime(reminderTime);
    }

    /**
     * Treats time as minutes from now and stores absolute epoch millis: time 30 at 10:00 stores
     * the millis for 10:30.
     */
    public void scheduleReminder(long time) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, (int) time);
        saveReminderTime(cal.getTimeInMillis());
    }

    /**
     * Each known drawer item starts its own activity; any other id starts nothing. Every path ends
     * with the same drawer call and returns true, which marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent;

        if (id == R.id.nav_my_trips) {
            intent = new Intent(this, PnrStatus.class);
            startActivity(intent);

        } else if (id == R.id.nav_train_qna) {
            intent = new Intent(this, Train_QNA.class);
            startActivity(intent);

        } else if (id == R.id.nav_booking_tips) {
            intent = new Intent(this, BookingTips.class);
            startActivity(intent);

        } else if (id == R.id.nav_enable_railway_wifi) {
            intent = new Intent(this, RailwayWiFi.class);
            startActivity(intent);

        } else if (id == R.id.nav_railway_helpline) {
            intent = new Intent(this, RailwayHelpline.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Writes to default shared preferences, not the named file in prefs, so getReminderTime must
     * read the same store.
     */
    public final void saveReminderTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("PREF_REMINDER_TIME", time).commit();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public long getReminderTime() {
        // Returns 0 when no reminder time has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(this).getLong("PREF_REMINDER_TIME", 0);
    }

}
