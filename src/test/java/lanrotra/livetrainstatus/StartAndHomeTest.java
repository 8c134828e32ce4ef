/*
 * Drives the app under Robolectric from the launcher intent through Splash_Activity,
 * Splash_Activity1, Splash_Activity_2 and Lang_Theme to MainActivity. It then checks the home
 * tiles, the drawer, the offline home, the theme switch, the rate prompt and the exit screen. Each
 * step starts one activity with the base class's start helper and reads the intent that activity
 * launched with nextStarted, so a flow is followed hop by hop rather than through a real task
 * stack. State carried between steps lives in the app preferences (theme, first_time, rate, the
 * server links) and in the shadowed connectivity manager, which several tests set to no network.
 * Tests that open home call passStartScreens first, and the helpers at the end find the home
 * fragment and tell a dark layout from a light one by text colour.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.home.nav.MainMenuFragment;
import app.home.nav.OfflineFragment;
import app.historydb.SearchHistoryDb;
import app.listeners.AppConstants;
import app.prefs.AppPreferences;
import lanrotra.livetrainstatus.Offline.Pages.TrainsAtStation;
import lanrotra.livetrainstatus.Offline.Pages.TrainsBetweenStations;
import lanrotra.livetrainstatus.Offline.Pages.TrainsTimeTable;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.WebActivity;

/** From the launcher to the home screen, every home and offline tile, theme, rate prompt, exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest extends AppTestBase {

    @Test
    public void launcherChainReachesHomeThroughThemeChoice() throws Exception {
        // The launch intent comes from the package manager, so the chain starts at whatever the
        // manifest marks as launcher rather than at a named class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Splash_Activity splash = start(Splash_Activity.class, launch);
        // Creating the splash starts nothing at once; only after six seconds of scheduler time has
        // it handed off to Splash_Activity1 and finished itself.
        assertNull(nextStarted(splash));
        idleFor(6000);
        assertEquals(Splash_Activity1.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        idleFor(7000);
        // Another seven seconds must leave the queue empty, so the handoff to Splash_Activity1
        // happens once.
        assertNull("the failed ad moves on a second time", nextStarted(splash));

        final Splash_Activity1 grid = start(Splash_Activity1.class, new Intent(app, Splash_Activity1.class));
        // The grid's adapter is set asynchronously, so the test polls until it exists; the list
        // fetched from the server holds three apps.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.appGrid.getAdapter() != null;
            }
        });
        assertEquals(3, grid.appGrid.getAdapter().getCount());
        // The privacy link opens WebActivity, which loads AppConstants.blogUrl into its WebView.
        grid.findViewById(R.id.llpolicy).performClick();
        WebActivity web = start(WebActivity.class, nextStarted(grid));
        assertEquals(AppConstants.blogUrl, shadowOf((WebView) web.findViewById(R.id.wvPrivacyPolicy)).getLastLoadedUrl());

        // Without the storage permissions the first tap only asks for them, with request code 12;
        // Robolectric records the request as a started intent with the REQUEST_PERMISSIONS action.
        grid.findViewById(R.id.strathere).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(grid).getAction());
        assertEquals(12, shadowOf(grid).getLastRequestedPermission().requestCode);
        // Once both permissions are granted, the same tap moves on to Splash_Activity_2.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.findViewById(R.id.strathere).performClick();
        Intent toSecond = nextStarted(grid);
        assertEquals(Splash_Activity_2.class.getName(), toSecond.getComponent().getClassName());

        Splash_Activity_2 second = start(Splash_Activity_2.class, toSecond);
        // Creating Splash_Activity_2 stores the auth header and the page links, such as link_pnr,
        // each rooted at the local server address held in base.
        assertEquals("YOUR_AUTH_KEY::4.3.7", prefs.getString("auth_header", ""));
        assertTrue(prefs.getString("link_pnr", "").startsWith(base));
        // It also creates the history database; counting sqlite_master rows whose name is among
        // the nine listed tables gives 9 only when every one of them exists.
        android.database.Cursor tables = new SearchHistoryDb(app).getReadableDatabase().rawQuery(
                "select count(*) from sqlite_master where type='table' and name in ('seat_availability','time_table','live_status',"
                        + "'pnr_status','fare_enquiry','station_status','route_schedule','coach_loactor','platform_enquiry')", null);
        tables.moveToFirst();
        assertEquals(9, tables.getInt(0));
        tables.close();
        // On a first run the start button leads to the theme chooser rather than home.
        second.findViewById(R.id.btnCreateVideo).performClick();
        Intent toTheme = nextStarted(second);
        assertEquals(Lang_Theme.class.getName(), toTheme.getComponent().getClassName());

        Lang_Theme theme = start(Lang_Theme.class, toTheme);
        // Light is ticked by default; tapping the dark row moves the tick, and confirming saves
        // dark, sets first_time, finishes the chooser and opens MainActivity.
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tick_light).getVisibility());
        theme.findViewById(R.id.ll_dark).performClick();
        assertEquals(View.VISIBLE, theme.findViewById(R.id.tick_dark).getVisibility());
        assertEquals(View.INVISIBLE, theme.findViewById(R.id.tick_light).getVisibility());
        theme.findViewById(R.id.ll_confirm).performClick();
        assertEquals("dark", prefs.getString("theme", ""));
        assertTrue(prefs.getBoolean("first_time", false));
        assertTrue(theme.isFinishing());
        Intent toMain = nextStarted(theme);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // Home shows the online menu fragment, drawn with the dark layout just chosen.
        MainActivity main = start(MainActivity.class, toMain);
        assertTrue(homeFragment(main) instanceof MainMenuFragment);
        assertTrue(isDark(main));

        // With first_time now set, the same button on the earlier screen skips the chooser.
        second.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals("a later start goes straight home", MainActivity.class.getName(),
                nextStarted(second).getComponent().getClassName());
    }

    /**
     * Back on the app grid opens BackActivity and finishes the grid, and back on Splash_Activity_2
     * opens the same exit screen.
     */
    @Test
    public void splashBackOpensExitScreenWhoseDialogReturnsOrLeaves() throws Exception {
        final Splash_Activity1 grid = start(Splash_Activity1.class, new Intent(app, Splash_Activity1.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.appGrid.getAdapter() != null;
            }
        });
        grid.onBackPressed();
        Intent toExit = nextStarted(grid);
        assertEquals(BackActivity.class.getName(), toExit.getComponent().getClassName());
        assertTrue(grid.isFinishing());

        Splash_Activity_2 second = start(Splash_Activity_2.class, new Intent(app, Splash_Activity_2.class));
        second.onBackPressed();
        assertEquals(BackActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        // The exit screen fills its own three-app grid, as the splash grid does, before back is
        // pressed.
        final BackActivity exit = start(BackActivity.class, toExit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return exit.appGrid.getAdapter() != null;
            }
        });
        assertEquals(3, exit.appGrid.getAdapter().getCount());
        // Back on the exit screen shows a dialog instead of leaving: No closes it and returns to
        // Splash_Activity1 with the exit screen still alive, and Yes finishes it.
        exit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Splash_Activity1.class.getName(), nextStarted(exit).getComponent().getClassName());
        assertFalse(exit.isFinishing());

        exit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void startScreenOffersRateShareAndMoreApps() throws Exception {
        Splash_Activity_2 second = start(Splash_Activity_2.class, new Intent(app, Splash_Activity_2.class));
        second.findViewById(R.id.llrate).performClick();
        assertEquals(AppConstants.playStoreUrl, nextStarted(second).getDataString());
        second.findViewById(R.id.llmore).performClick();
        assertEquals(AppConstants.developerUrl, nextStarted(second).getDataString());
        second.findViewById(R.id.llshare).performClick();
        Intent chooser = nextStarted(second);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, so the remaining checks
        // read that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppConstants.playStoreUrl));
    }

    /**
     * A cached grid list is used while it is younger than six hours and fetched again after that.
     */
    @Test
    public void splashGridKeepsItsListSixHoursThenFetchesAndOpensTheTappedApp() throws Exception {
        AppPreferences store = AppPreferences.getInstance(app);
        // The fetch time is stored as a dd-MM-yyyy HH:mm:ss string under time_of_get_app_splash; 5
        // * 3600000 ms puts it five hours back, inside the window.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // The cached JSON holds a single app, so a grid count of 1 proves the cache was read
        // instead of the server's three-app list.
        store.setPreference("splash1_json", "{\"data\":[{\"application_name\":\"Cached\",\"application_link\":"
                + "\"market://details?id=com.example.cached\",\"icon\":\"traintools.png\"}]}");
        store.setPreference("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 5 * 3600000L)));
        final Splash_Activity1 fresh = start(Splash_Activity1.class, new Intent(app, Splash_Activity1.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fresh.appGrid.getAdapter() != null;
            }
        });
        assertEquals(1, fresh.appGrid.getAdapter().getCount());
        // Tapping the only cell opens its application_link with ACTION_VIEW.
        fresh.appGrid.performItemClick(null, 0, 0);
        Intent open = nextStarted(fresh);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.example.cached", open.getDataString());

        // Seven hours back is past the window, so the screen fetches again; the wait ends when the
        // grid shows three apps, and the stored JSON is then the server's list.
        store.setPreference("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 7 * 3600000L)));
        final Splash_Activity1 stale = start(Splash_Activity1.class, new Intent(app, Splash_Activity1.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return stale.appGrid.getAdapter() != null && stale.appGrid.getAdapter().getCount() == 3;
            }
        });
        assertTrue(store.getPreference("splash1_json").contains("Train Tools"));
    }

    /**
     * With no active network, the grid screen opens no exit screen, and back must be pressed twice
     * within two seconds to leave.
     */
    @Test
    public void offlineSplashLeavesOnlyOnASecondBackWithinTwoSeconds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash_Activity1 grid = start(Splash_Activity1.class, new Intent(app, Splash_Activity1.class));
        grid.onBackPressed();
        assertFalse(grid.isFinishing());
        // Waiting 2100 ms lets the first press expire, so the next press counts as a first press
        // again and only the one after it finishes.
        idleFor(2100);
        grid.onBackPressed();
        assertFalse("the first press expired after two seconds", grid.isFinishing());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
        // Leaving while offline starts nothing, unlike the online back path, which opens
        // BackActivity.
        assertNull(nextStarted(grid));
    }

    @Test
    public void everyHomeTileAndDrawerEntryOpensItsScreen() throws Exception {
        // The start screen runs first so that the links and history tables the tile screens read
        // are in place; no theme is saved, so home is light.
        passStartScreens();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        Fragment home = homeFragment(main);
        assertTrue(home instanceof MainMenuFragment);
        assertFalse(isDark(main));

        // Tiles are keyed by view id in a LinkedHashMap, so they are clicked in insertion order;
        // each click must open the listed activity, which is then started to prove that its layout
        // inflates.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<Integer, Class<?>>();
        tiles.put(R.id.search_train_ll, SearchTrain.class);
        tiles.put(R.id.ll_timetable, RouteSchedule.class);
        tiles.put(R.id.ll_routeschedule, TimeTable_Activity.class);
        tiles.put(R.id.ll_livestatus, LiveStatus.class);
        tiles.put(R.id.ll_pnrstatus, PnrStatus.class);
        tiles.put(R.id.ll_fareenquiry, FareEnquiry.class);
        tiles.put(R.id.ll_searchtrains, FindTrain.class);
        tiles.put(R.id.ll_seatavailability, SeatAvailablity.class);
        tiles.put(R.id.ll_stationstatus, StationStatus.class);
        tiles.put(R.id.ll_platformlocator, PlatformEnquiry.class);
        tiles.put(R.id.ll_coachlocator, CoachLocator.class);
        tiles.put(R.id.ll_traincancelled, Traincancelled_pager.class);
        tiles.put(R.id.ll_trainrescheduled, TrainRescheduled.class);
        tiles.put(R.id.ll_traindiverted, TrainDiverted.class);
        tiles.put(R.id.ll_seatmap, SeatMap.class);
        tiles.put(R.id.ll_setalarm, AlarmActivity.class);
        tiles.put(R.id.ll_railwayhelpline, RailwayHelpline.class);
        tiles.put(R.id.booktcket, BookTicketWebView.class);
        tiles.put(R.id.ll_nearest_station, NearestMetroStations.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            home.getView().findViewById(tile.getKey()).performClick();
            Activity screen = opensAndStarts(main, tile.getValue());
            // Opened from home, the fare and seat screens receive a from_class extra that is
            // present but empty; a missing extra would give null and fail.
            if (screen instanceof FareEnquiry || screen instanceof SeatAvailablity) {
                assertEquals("", screen.getIntent().getStringExtra("from_class"));
            }
        }
        // Rate us is the one tile that leaves the app: it opens the store URL with ACTION_VIEW.
        home.getView().findViewById(R.id.ll_rateus).performClick();
        Intent rate = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(AppConstants.playStoreUrl, rate.getDataString());

        Map<Integer, Class<?>> drawer = new LinkedHashMap<Integer, Class<?>>();
        drawer.put(R.id.nav_my_trips, PnrStatus.class);
        drawer.put(R.id.nav_train_qna, Train_QNA.class);
        drawer.put(R.id.nav_booking_tips, BookingTips.class);
        drawer.put(R.id.nav_enable_railway_wifi, RailwayWiFi.class);
        drawer.put(R.id.nav_railway_helpline, RailwayHelpline.class);
        // Drawer entries are fired through the menu with performIdentifierAction, which runs the
        // item's selection handling without a tap on the drawer.
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        for (Map.Entry<Integer, Class<?>> entry : drawer.entrySet()) {
            nav.getMenu().performIdentifierAction(entry.getKey(), 0);
            opensAndStarts(main, entry.getValue());
        }
    }

    @Test
    public void offlineStartShowsOfflineTilesAndTheBottomBarSwitches() throws Exception {
        // Clearing the active network makes home open on the offline fragment.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        passStartScreens();
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        Fragment offline = homeFragment(main);
        assertTrue(offline instanceof OfflineFragment);

        // ids, screens and titles are parallel arrays: the i-th tile must open the i-th screen
        // with the i-th title as its class_name extra, and the helpline tile sends no title, hence
        // null.
        int[] ids = {R.id.ll_station_status, R.id.ll_timetable, R.id.ll_searchtrains, R.id.ll_helpline};
        Class<?>[] screens = {TrainsAtStation.class, TrainsTimeTable.class, TrainsBetweenStations.class, RailwayHelpline.class};
        String[] titles = {app.getString(R.string.station_status), app.getString(R.string.time_table),
                app.getString(R.string.search_trains), null};
        for (int i = 0; i < ids.length; i++) {
            offline.getView().findViewById(ids[i]).performClick();
            Activity opened = opensAndStarts(main, screens[i]);
            assertEquals(titles[i], opened.getIntent().getStringExtra("class_name"));
        }

        BottomNavigationView bar = (BottomNavigationView) main.findViewById(R.id.navigation);
        // The bottom bar swaps fragments through a transaction, so the looper is idled before each
        // check; item 1 shows the online menu and item 2 the offline tiles.
        bar.setSelectedItemId(R.id.action_item1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(homeFragment(main) instanceof MainMenuFragment);
        bar.setSelectedItemId(R.id.action_item2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(homeFragment(main) instanceof OfflineFragment);
    }

    @Test
    public void themeChooserSwitchesHomeLayoutsBetweenLightAndDark() throws Exception {
        // With no theme saved, home starts light.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        assertFalse(isDark(main));
        // The theme button opens an AlertDialog titled change_theme: the negative button picks
        // dark and the positive one picks light, and either choice saves the theme, finishes home
        // and starts a new MainActivity.
        main.findViewById(R.id.btn_theme_change).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.change_theme), shadowOf(chooser).getTitle().toString());
        press(chooser, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("dark", prefs.getString("theme", ""));
        assertTrue(main.isFinishing());
        MainActivity dark = start(MainActivity.class, nextStarted(main));
        assertTrue(isDark(dark));

        dark.findViewById(R.id.btn_theme_change).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("light", prefs.getString("theme", ""));
        MainActivity light = start(MainActivity.class, nextStarted(dark));
        assertFalse(isDark(light));

        // The offline home also follows the saved theme: with no network and dark saved, it draws
        // white text too.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        prefs.edit().putString("theme", "dark").commit();
        assertTrue(isDark(start(MainActivity.class, new Intent(app, MainActivity.class))));
    }

    @Test
    public void backShowsRatePromptUntilRatedAndNotNowLeaves() throws Exception {
        // On a fresh start, back opens the rate prompt instead of leaving.
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.rate_app), shadowOf(prompt).getTitle().toString());
        // Rating clears the rate flag, opens the store page for this package and keeps home open;
        // with the flag cleared, the next back finishes at once.
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("rate", true));
        Intent store = nextStarted(main);
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue("once rated, back leaves", main.isFinishing());

        // Setting the flag back to true brings the prompt back on a new home screen.
        prefs.edit().putBoolean("rate", true).commit();
        MainActivity again = start(MainActivity.class, new Intent(app, MainActivity.class));
        again.onBackPressed();
        // before brackets the negative press so the stored reminder time can be checked against
        // the clock with a one-second margin on either side.
        long before = System.currentTimeMillis();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertNull(nextStarted(again));
        // Not now finishes home, starts nothing, writes PREF_REMINDER_TIME to the default shared
        // preferences and leaves the rate flag true.
        long reminder = PreferenceManager.getDefaultSharedPreferences(app).getLong("PREF_REMINDER_TIME", 0);
        assertTrue(reminder >= before - 1000 && reminder <= System.currentTimeMillis() + 1000);
        assertTrue(prefs.getBoolean("rate", false));
    }

    @Test
    public void withoutAStoreAppRatingKeepsHomeOpen() throws Exception {
        // checkActivities(true) makes Robolectric reject starts that no activity resolves, so the
        // store start behind the positive button fails; the rate flag is still cleared and home
        // stays open.
        shadowOf(app).checkActivities(true); // nothing on the device opens market: links
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.onBackPressed();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("rate", true));
        assertFalse(main.isFinishing());
    }

    /** The screen the click asked for is the expected one, and it starts (inflates its layout). */
    @SuppressWarnings("unchecked")
    static Activity opensAndStarts(Activity from, Class<?> expected) {
        // Reads the next started intent and fails, naming the expected class, when nothing was
        // started.
        Intent intent = nextStarted(from);
        assertNotNull("nothing opened for " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = start((Class<? extends Activity>) expected, intent);
        // Each call to nextStarted removes one recorded start, and the empty loop stops at the
        // first null.
        while (nextStarted(screen) != null) {
            // what the new screen starts by itself (such as a permission request) is not the tile's doing
        }
        // A child under android.R.id.content means setContentView ran; a screen that returns from
        // onCreate without a layout fails here.
        assertNotNull(expected.getSimpleName() + " shows no layout",
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        return screen;
    }

    /** Presses a dialog button the way a tap does (the click is delivered through the main looper). */
    static void press(AlertDialog dialog, int which) {
        // performClick on a dialog button posts the listener to the main looper, so idling makes
        // the choice take effect before the caller checks preferences or finishing.
        dialog.getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The start screen every run passes before home: it writes the links and creates the history tables. */
    static void passStartScreens() {
        // Only creating the screen is needed; none of its buttons are pressed, so no later screen
        // opens.
        start(Splash_Activity_2.class, new Intent(RuntimeEnvironment.getApplication(), Splash_Activity_2.class));
    }

    private static Fragment homeFragment(AppCompatActivity main) {
        // Idling first commits any pending fragment transaction, so frame_layout holds the
        // fragment home chose or the one the bottom bar last selected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static boolean isDark(AppCompatActivity main) {
        // The first TextView found depth-first decides, and white text means the dark layout; if
        // the fragment's view had no TextView, firstText would return null and this call would
        // throw.
        return firstText(homeFragment(main).getView()).getCurrentTextColor() == Color.WHITE;
    }

    /**
     * Searches in pre-order: a TextView returns itself, a ViewGroup tries its children in order,
     * and any other view, or a group with no match, gives null.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
