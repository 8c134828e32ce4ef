/*
 * Tests the app's smaller screens: seat maps and their pager tabs, the helpline's call buttons
 * with CALL_PHONE permission handling, the booking-tips, question-and-answer and Wi-Fi guides, and
 * the older RailwayListOption dashboard. The dashboard checks cover its tiles, side menu, budget
 * and alerts pages, theme dialog and rate prompt. As elsewhere, each test acts on a view, reads
 * the next started intent and starts that activity when its content must be checked. Permission
 * answers go through answerCallPermission as a result intent to the permission request. A seat-map
 * page is identified by the drawable resource its visible SeatMapFragment image was created from.
 * Dashboard navigation and dialog presses reuse StartAndHomeTest's helpers.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.nav.SeatMapFragment;

/** Seat maps, railway helpline, the guides and the older dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest extends AppTestBase {

    /**
     * The thirteen helpline buttons. In the dialing test, position i sets which number is written
     * on each button, so the order of this array matters.
     */
    private static final int[] HELPLINE_IDS = {R.id.cc1, R.id.cc2, R.id.ccf, R.id.ai_rh, R.id.pcr, R.id.wh, R.id.shn,
            R.id.chn, R.id.reccn, R.id.mh, R.id.fs, R.id.sch, R.id.crcc};

    @Test
    public void seatMapClassWithTwoLayoutsShowsBothTabs() throws Exception {
        // Seat class 0 is Sleeper, which has two layouts. The ICF tab is first and shown on
        // opening. Picking the LHB tab moves the pager to page 1 and shows the LHB drawable.
        SeatMap seatMap = start(SeatMap.class, new Intent(app, SeatMap.class));
        SeatMapImage sleeper = openSeatMap(seatMap, 0, "Sleeper");
        TabLayout tabs = (TabLayout) sleeper.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("ICF Coach", tabs.getTabAt(0).getText().toString());
        assertEquals("LHB Coach", tabs.getTabAt(1).getText().toString());
        assertEquals(R.drawable.sl_icf, shownImage(sleeper));
        tabs.getTabAt(1).select();
        // Idling lets the tab selection's page change finish before the pager and image are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) sleeper.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(R.drawable.sl_lhb, shownImage(sleeper));
    }

    @Test
    public void seatMapShowsOnePageForSingleLayoutClassesAndDecksForDoubleDecker() throws Exception {
        SeatMap seatMap = start(SeatMap.class, new Intent(app, SeatMap.class));
        // The seat class list holds 16 entries. Position 4 has one layout and position 15 has two
        // decks.
        assertEquals(16, seatMap.seatClassList.getAdapter().getCount());

        SeatMapImage garibRath = openSeatMap(seatMap, 4, "Garib Rath");
        // A single-layout class hides the tab strip and gives the pager exactly one page.
        assertEquals(View.GONE, garibRath.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(1, ((ViewPager) garibRath.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(R.drawable.e3_icf_garib_rath, shownImage(garibRath));

        SeatMapImage doubleDecker = openSeatMap(seatMap, 15, "Double Decker");
        TabLayout tabs = (TabLayout) doubleDecker.findViewById(R.id.tab_layout);
        // The double-decker reuses the two-tab layout, with deck names in place of coach types.
        assertEquals("Lower Deck", tabs.getTabAt(0).getText().toString());
        assertEquals("Upper Deck", tabs.getTabAt(1).getText().toString());
        assertEquals(R.drawable.cc_lower, shownImage(doubleDecker));
    }

    @Test
    public void eachHelplineButtonDialsItsOwnNumberOnceCallsArePermitted() throws Exception {
        RailwayHelpline helpline = start(RailwayHelpline.class, new Intent(app, RailwayHelpline.class));
        // The screen asks for CALL_PHONE as soon as it starts, before any button is pressed.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(helpline).getLastRequestedPermission().requestedPermissions[0]);
        answerCallPermission(helpline, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < HELPLINE_IDS.length; i++) {
            TextView button = (TextView) helpline.findViewById(HELPLINE_IDS[i]);
            // Each button gets distinct text. For i = 0 it is "011-2338-4000", and for i = 12 it
            // is "023-2338-4012". The call must dial "tel:01123384000" and so on, with the hyphens
            // removed. This shows that each button dials the text on itself rather than a fixed
            // number.
            button.setText("0" + (11 + i) + "-2338-" + (4000 + i));
            button.performClick();
            Intent call = nextStarted(helpline);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:0" + (11 + i) + "2338" + (4000 + i), call.getDataString());
        }
    }

    @Test
    public void helplineWithoutCallPermissionWarnsAndAsksAgainForEveryButton() throws Exception {
        // The refusal is given once at start, then every button is checked in turn.
        RailwayHelpline helpline = start(RailwayHelpline.class, new Intent(app, RailwayHelpline.class));
        answerCallPermission(helpline, PackageManager.PERMISSION_DENIED);
        for (int id : HELPLINE_IDS) {
            // Resetting toasts makes sure the message checked comes from this click and not from
            // an earlier one.
            ShadowToast.reset();
            helpline.findViewById(id).performClick();
            assertEquals("Direct Call feature require Phone call permission", ShadowToast.getTextOfLatestToast());
            // Each refused click asks for the permission again, and the test refuses each time so
            // the flag stays false.
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(helpline).getLastRequestedPermission().requestedPermissions[0]);
            answerCallPermission(helpline, PackageManager.PERMISSION_DENIED);
            assertFalse(helpline.callPermissionGranted);
        }
    }

    @Test
    public void guidesListTheirEntriesWithHeadings() throws Exception {
        // This anonymous Callable does the same job as the lambdas used elsewhere: wait until the
        // list and its adapter exist.
        final BookingTips tips = start(BookingTips.class, new Intent(app, BookingTips.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tips.tipsList != null && tips.tipsList.getAdapter() != null;
            }
        });
        ListAdapter rows = tips.tipsList.getAdapter();
        // Row 0 is a heading only, with no separator above it and no point text.
        View first = rows.getView(0, null, tips.tipsList);
        assertEquals(View.VISIBLE, first.findViewById(R.id.heading).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.sep_ll).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.points).getVisibility());
        assertEquals("Tips for booking Tatkal tickets through IRCTC:", ((TextView) first.findViewById(R.id.heading)).getText().toString());
        View point = rows.getView(1, null, tips.tipsList);
        assertEquals(View.GONE, point.findViewById(R.id.heading).getVisibility());
        // Point rows hide the heading and start with a bullet character.
        assertTrue(((TextView) point.findViewById(R.id.points)).getText().toString().startsWith("\u2022 Tatkal reservations open"));
        int headings = 0;
        // Every heading row must have its "#HEADING#" marker removed, and every heading except row
        // 0 must show a separator. Five headings are expected in all.
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, tips.tipsList);
            if (row.findViewById(R.id.heading).getVisibility() == View.VISIBLE) {
                headings++;
                assertFalse(((TextView) row.findViewById(R.id.heading)).getText().toString().contains("#HEADING#"));
                assertEquals(i == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.sep_ll).getVisibility());
            }
        }
        assertEquals(5, headings);

        final Train_QNA qna = start(Train_QNA.class, new Intent(app, Train_QNA.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return qna.qnaList != null && qna.qnaList.getAdapter() != null;
            }
        });
        ListAdapter pairs = qna.qnaList.getAdapter();
        // The Q&A list has 17 pairs, and both the question and answer text of each must be
        // non-empty.
        assertEquals(17, pairs.getCount());
        for (int i = 0; i < pairs.getCount(); i++) {
            View row = pairs.getView(i, null, qna.qnaList);
            assertTrue(((TextView) row.findViewById(R.id.ques)).getText().length() > 0);
            assertTrue(((TextView) row.findViewById(R.id.answ)).getText().length() > 0);
        }
        View second = pairs.getView(1, null, qna.qnaList);
        assertTrue(((TextView) second.findViewById(R.id.ques)).getText().toString().startsWith("I have a waitlisted ticket with multiple"));
        assertTrue(((TextView) second.findViewById(R.id.answ)).getText().toString().startsWith("You can only board the train"));

        RailwayWiFi wifi = start(RailwayWiFi.class, new Intent(app, RailwayWiFi.class));
        // The Wi-Fi guide only needs its image to have a drawable.
        assertNotNull(((ImageView) wifi.findViewById(R.id.img)).getDrawable());
    }

    @Test
    public void dashboardTilesAndMenuOpenTheirScreens() throws Exception {
        // The start screens are passed first so the dashboard opens directly.
        StartAndHomeTest.passStartScreens();
        RailwayListOption dashboard = start(RailwayListOption.class, new Intent(app, RailwayListOption.class));
        // A LinkedHashMap keeps insertion order, so the 17 tiles are clicked and checked in the
        // order listed.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<Integer, Class<?>>();
        tiles.put(R.id.ll_timetable, TimeTable_Activity.class);
        tiles.put(R.id.ll_livestatus, LiveStatus.class);
        tiles.put(R.id.ll_pnrstatus, PnrStatus.class);
        tiles.put(R.id.ll_fareenquiry, FareEnquiry.class);
        tiles.put(R.id.ll_searchtrains, FindTrain.class);
        tiles.put(R.id.ll_seatavailability, SeatAvailablity.class);
        tiles.put(R.id.ll_routeschedule, RouteSchedule.class);
        tiles.put(R.id.ll_stationstatus, StationStatus.class);
        tiles.put(R.id.ll_platformlocator, PlatformEnquiry.class);
        tiles.put(R.id.ll_coachlocator, CoachLocator.class);
        tiles.put(R.id.ll_traincancelled, Traincancelled_pager.class);
        tiles.put(R.id.ll_trainrescheduled, TrainRescheduled.class);
        tiles.put(R.id.ll_traindiverted, TrainDiverted.class);
        tiles.put(R.id.ll_seatmap, SeatMap.class);
        tiles.put(R.id.ll_refundrules, RefundBookTicket.class);
        tiles.put(R.id.ll_setalarm, AlarmActivity.class);
        tiles.put(R.id.ll_railwayhelpline, RailwayHelpline.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            dashboard.findViewById(tile.getKey()).performClick();
            StartAndHomeTest.opensAndStarts(dashboard, tile.getValue());
        }
        // Booking has no tile in the map. Its click handler is called directly with a null view.
        dashboard.booktcket(null);
        StartAndHomeTest.opensAndStarts(dashboard, BookTicket.class);

        ListFragment menu = (ListFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        ListView list = menu.getListView();
        // Menu rows 0 to 17 in order. Row 3 opens TrainFare, while the fare tile above opens
        // FareEnquiry. A null entry, at row 15, means that tapping it must start nothing.
        Class<?>[] rows = {TimeTable_Activity.class, LiveStatus.class, PnrStatus.class, TrainFare.class, FindTrain.class,
                SeatAvailablity.class, RouteSchedule.class, StationStatus.class, PlatformEnquiry.class, CoachLocator.class,
                Traincancelled_pager.class, TrainRescheduled.class, TrainDiverted.class, SeatMap.class, RefundBookTicket.class,
                null, AlarmActivity.class, RailBudget.class};
        // The menu has 19 rows. Row 18 is past the array and is checked separately below.
        assertEquals(19, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            list.performItemClick(null, i, 0);
            if (rows[i] == null) {
                assertNull(nextStarted(dashboard));
            } else {
                StartAndHomeTest.opensAndStarts(dashboard, rows[i]);
            }
        }
        list.performItemClick(null, 18, 0);
        // The last menu row starts a view intent instead of an app screen.
        assertEquals(Intent.ACTION_VIEW, nextStarted(dashboard).getAction());
    }

    @Test
    public void railBudgetFromDashboardMenuShowsBudgetAndItsAlertsItemOpensNews() throws Exception {
        RailwayListOption dashboard = start(RailwayListOption.class, new Intent(app, RailwayListOption.class));
        ListFragment menu = (ListFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        // Menu row 17 is the budget page, as in the row table of the previous test.
        menu.getListView().performItemClick(null, 17, 0);
        RailBudget budget = (RailBudget) StartAndHomeTest.opensAndStarts(dashboard, RailBudget.class);
        String budgetPage = shadowOf((WebView) budget.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The budget page is loaded from an address that must have the expected prefix and end
        // with the speech file's name. The address is given as the failure message.
        assertTrue(budgetPage, budgetPage.startsWith("https://docs.google.com/") && budgetPage.endsWith("RailBudgetSpeech_2016-17_Hinglights_Eng.pdf"));

        // Idling lets the toolbar's menu be built before the alerts item is triggered.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Toolbar bar = (Toolbar) budget.findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.alerts, 0);
        Alert alert = (Alert) StartAndHomeTest.opensAndStarts(budget, Alert.class);
        assertEquals("https://railnews.example/railway/news/index.html",
                shadowOf((WebView) alert.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void dashboardThemeDialogAndRatePromptWorkAsOnHome() throws Exception {
        RailwayListOption dashboard = start(RailwayListOption.class, new Intent(app, RailwayListOption.class));
        // The negative button of the theme dialog picks "dark". The dashboard finishes, and the
        // screen it starts must again show the dashboard tiles.
        dashboard.findViewById(R.id.btn_theme_change).performClick();
        StartAndHomeTest.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("dark", prefs.getString("theme", ""));
        assertTrue(dashboard.isFinishing());
        RailwayListOption dark = start(RailwayListOption.class, nextStarted(dashboard));
        assertNotNull(dark.findViewById(R.id.ll_seatmap));

        // Pressing back while "rate" is still true shows the prompt. Accepting it stores false and
        // opens the store page for this package. With "rate" now false, the second back finishes
        // directly.
        dark.onBackPressed();
        StartAndHomeTest.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("rate", true));
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(dark).getDataString());
        dark.onBackPressed();
        assertTrue(dark.isFinishing());

        // With "rate" restored, declining the prompt still finishes the screen but leaves the
        // stored flag true.
        prefs.edit().putBoolean("rate", true).commit();
        RailwayListOption again = start(RailwayListOption.class, new Intent(app, RailwayListOption.class));
        again.onBackPressed();
        StartAndHomeTest.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertTrue(prefs.getBoolean("rate", false));
    }

    /** The user answers the pending call permission request (delivered the way the system delivers it). */
    private static void answerCallPermission(Activity activity, int result) {
        // The permission request shows up as a started intent with the request-permissions action.
        // No call intent may follow it.
        Intent request = nextStarted(activity);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertNull("a call was placed", nextStarted(activity));
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        // The answer uses the same extras for permission names and results as the system reply, so
        // the activity handles it as a real permission result.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    private SeatMapImage openSeatMap(SeatMap seatMap, int position, String name) {
        ListView list = seatMap.seatClassList;
        // The click passes the row's own view, built by the adapter, in case the handler reads it.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        Intent intent = nextStarted(seatMap);
        assertEquals(SeatMapImage.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the class name as "coach_name" and the list position as
        // "pos", and the image screen shows that name as its title.
        assertEquals(name, intent.getStringExtra("coach_name"));
        assertEquals(position, intent.getIntExtra("pos", -1));
        SeatMapImage image = start(SeatMapImage.class, intent);
        assertEquals(name, image.getSupportActionBar().getTitle().toString());
        return image;
    }

    /** The drawable id of the seat map page the pager shows now. */
    private static int shownImage(SeatMapImage image) {
        ViewPager pager = (ViewPager) image.findViewById(R.id.pager);
        // The pager's current page is the fragment whose user-visible hint is true. Its image's
        // source resource id comes from the Robolectric drawable shadow. If no such fragment
        // exists, the error names the pager's current item.
        for (android.support.v4.app.Fragment f : image.getSupportFragmentManager().getFragments()) {
            if (f instanceof SeatMapFragment && f.getUserVisibleHint()) {
                return shadowOf(((SeatMapFragment) f).seatImage.getDrawable()).getCreatedFromResId();
            }
        }
        throw new AssertionError("no page shown for item " + pager.getCurrentItem());
    }
}
