/*
 * Tests the live-status flow under Robolectric, in the order a user reaches each screen. The flow
 * runs from the LiveStatus search form to the LiveStatusRsult web screen it opens, from a
 * Trainresult row into that same screen, and through the LiveStatusResult screen in both its
 * station-list and web-page modes. Each test drives views directly, reads the started intent back
 * with nextStarted and starts the next activity from it. Expected values are fetched from URLs
 * built on base, the same replies the app reads, so the assertions compare the app's rendering
 * with the raw data. The web-page test feeds replies to the WebView's JavaScript bridge through
 * parseHTML.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LiveStatusTest extends AppTestBase {

    @Test
    public void suggestedTrainOpensItsRunningStatusAndIsKeptAsRecent() throws Exception {
        // The controller is kept so that pause and resume can be run on the same form later, after
        // the result screen has been opened.
        ActivityController<LiveStatus> controller = Robolectric.buildActivity(LiveStatus.class, new Intent(app, LiveStatus.class)).setup();
        final LiveStatus form = controller.get();
        // Suggestions come through the input's adapter, so typing before it is attached would
        // leave nothing to complete.
        waitFor(() -> form.statusInput.getAdapter() != null);
        type(form.statusInput, "12952");
        // Exactly one suggestion must match the number, so completion position 0 below can only be
        // that train.
        waitFor(() -> form.statusInput.getAdapter().getCount() == 1);
        form.statusInput.showDropDown();
        // Committing completion 0 replaces the typed "12952" with the full "name - number" entry
        // that the next assertion checks.
        form.statusInput.onCommitCompletion(new CompletionInfo(0, 0, null));
        String chosen = form.statusInput.getText().toString();
        assertEquals("MUMBAI RAJDHANI - 12952", chosen);
        // The click handler is called directly with a null view; it must only need the input's
        // text.
        form.submit(null);

        Intent opened = nextStarted(form);
        assertEquals(LiveStatusRsult.class.getName(), opened.getComponent().getClassName());
        LiveStatusRsult status = start(LiveStatusRsult.class, opened);
        // The title is "number: name", which reverses the order of the chosen "name - number"
        // text.
        assertEquals("12952: MUMBAI RAJDHANI", status.getSupportActionBar().getTitle().toString());
        // The loaded page is the status path for the train number with the "-today" suffix.
        assertEquals(base + "/status/12952-today", shadowOf(status.statusWebView).getLastLoadedUrl());

        // Pausing and resuming makes the form show recent searches again, and the train just
        // submitted is expected as item 0.
        controller.pause().resume();
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        assertEquals(chosen, form.recentSearchList.getAdapter().getItem(0));
        // Tapping the recent entry must start a screen whose "src" extra is the same "name -
        // number" string.
        form.recentSearchList.performItemClick(null, 0, 0);
        assertEquals(chosen, nextStarted(form).getStringExtra("src"));
        // Clearing the history hides the whole recent-search section.
        form.clearSearch.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }

    @Test
    public void shortOrUnchosenTrainShowsToast() {
        // This checks two rejections in turn. A one-digit entry gives the "empty" toast. A full
        // number that was typed but never picked from the dropdown gives the "select" toast.
        // Neither starts a screen or adds to history.
        LiveStatus form = start(LiveStatus.class, new Intent(app, LiveStatus.class));
        type(form.statusInput, "1");
        form.submit(null);
        assertEquals(app.getString(R.string.toast_train_nn_empty), ShadowToast.getTextOfLatestToast());
        type(form.statusInput, "12952");
        form.submit(null);
        assertEquals(app.getString(R.string.toast_select_trainno), ShadowToast.getTextOfLatestToast());
        // No screen is started for either rejected input.
        assertNull(nextStarted(form));
        assertEquals(0, form.searchHistory.getRecentTrains().size());
    }

    @Test
    public void trainsBetweenRowOpensTheRunningStatusOfItsTrain() throws Exception {
        storeSearchDate(Calendar.getInstance());   // FindTrain stores the date it shows as well
        // The day and month extras hold "ZZ" and the year extra is empty, so the row's link has to
        // work without them.
        final Trainresult list = start(Trainresult.class, new Intent(app, Trainresult.class)
                .putExtra("src", "Vadodara Jn - BRC").putExtra("dst", "Ahmedabad Jn - ADI")
                .putExtra("day", "ZZ").putExtra("month", "ZZ").putExtra("year", ""));
        // The row is built by the adapter with no recycled view, so it is a fresh first row.
        // Clicking its Live_Status button must open the running status of that row's train.
        waitFor(() -> list.adapter != null);
        View row = list.listView.getAdapter().getView(0, null, list.listView);
        row.findViewById(R.id.Live_Status).performClick();
        LiveStatusRsult status = start(LiveStatusRsult.class, nextStarted(list));
        assertEquals("12834: HWH ADI SUPERFAST", status.getSupportActionBar().getTitle().toString());
        assertEquals(base + "/status/12834-today", shadowOf(status.statusWebView).getLastLoadedUrl());
    }

    @Test
    public void fullStatusScreenListsStationsAndMarksWhereTheTrainIsNow() throws Exception {
        final LiveStatusResult screen = start(LiveStatusResult.class,
                new Intent(app, LiveStatusResult.class).putExtra("src", "TAMIL NADU EXPRESS - 12621"));
        // The progress bar going away marks the end of loading, and the hidden error text shows
        // that the server reply was accepted.
        waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.serverErrorText.getVisibility());
        // Yesterday's run (22:30 to 07:10 two days on) is under way all day today.
        screen.yesterdayRadio.performClick();
        // Reading with the "\A" delimiter returns the whole stream as one token, which is the full
        // JSON array. Element 2 is the run the test compares with the list once Yesterday is
        // picked.
        JSONObject run = new JSONArray(new Scanner(new URL(base + "/v1/newlivestatus?trainNum=12621").openStream(), "UTF-8")
                .useDelimiter("\\A").next()).getJSONObject(2);
        JSONArray stops = run.getJSONArray("stations");

        ListView list = (ListView) screen.findViewById(R.id.livestatus_lv);
        // The list has one row per station of that run.
        assertEquals(stops.length(), list.getAdapter().getCount());
        int marked = -1;
        // At most one row may show the live-status block, and a second one fails the -1 check. If
        // no row is marked, marked stays -1 and the lookup at the end throws.
        for (int i = 0; i < stops.length(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.live_status_ll).getVisibility() == View.VISIBLE) {
                assertEquals(-1, marked);
                marked = i;
                String name = ((TextView) row.findViewById(R.id.lslv_station_name)).getText().toString();
                assertTrue(name.length() > 0);
                // The marked row's text is "Departed from " followed by that row's station name.
                assertEquals("Departed from " + name, ((TextView) row.findViewById(R.id.live_status)).getText().toString());
            }
        }
        // The marked station must be the run's current station code, curStn.
        assertEquals(run.getString("curStn"), stops.getJSONObject(marked).getString("stnCode"));
    }

    @Test
    public void webStatusShowsTheRunAtTheChosenStationAndDate() throws Exception {
        // This points the app's web-status page at the test server's mntes path.
        prefs.edit().putString("link_newlivestatus", base + "/mntes/").commit();
        final LiveStatusResult screen = start(LiveStatusResult.class,
                new Intent(app, LiveStatusResult.class).putExtra("src", "TAMIL NADU EXPRESS - 12621"));
        // A non-null submit button shows that the web mode's controls have been set up.
        waitFor(() -> screen.submitButton != null);
        ShadowWebView web = shadowOf(screen.webView);
        String page = base + "/mntes/";
        // the first page's reply, built as LiveStatusPageClient's script builds it
        JSONObject first = new JSONObject().put("dates", new JSONArray()).put("stations", new JSONArray());
        org.jsoup.nodes.Document form = Jsoup.connect(page).get();
        for (String day : new String[]{"jYesterday", "jToday", "jTomorrow"}) {
            // Each date is the hidden input's value followed by "-" and the current year, giving
            // the dd-MMM-yyyy form parsed below.
            first.getJSONArray("dates").put(form.select("[name=" + day + "]").attr("value") + "-" + Calendar.getInstance().get(Calendar.YEAR));
        }
        // The ":gt(0)" selector skips the first option of the station list. Each remaining option
        // becomes a stnName and stnCode pair.
        for (Element option : Jsoup.connect(page + "q?opt=TrainRunning&subOpt=FindStationList").data("trainNo", "12621").post().select("#jStation option:gt(0)")) {
            first.getJSONArray("stations").put(new JSONObject().put("stnName", option.text()).put("stnCode", option.attr("value")));
        }
        // Delivering the first reply is what fills the spinners that the next wait checks.
        parseHTML(web, first.toString());
        waitFor(() -> screen.firstSpinner.getAdapter() != null);
        // a day that is not a Friday, at the train's second station
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.ENGLISH), dmy = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // If the first date falls on a Friday, the second date is used instead. For example, with
        // dates for Fri, Sat and Sun, day is 1 and the Saturday date is chosen.
        int day = dayName.format(dmy.parse(first.getJSONArray("dates").getString(0))).equals("Fri") ? 1 : 0;
        final String date = first.getJSONArray("dates").getString(day);
        String code = first.getJSONArray("stations").getJSONObject(1).getString("stnCode");
        // Station index 1 is the train's second station, matching code above.
        screen.firstSpinner.setSelection(1);
        screen.secondSpinner.setSelection(day);
        // Both fields must hold the picked date and station code before submitting, or the request
        // would go out with the old selection.
        waitFor(() -> date.equals(screen.lastQuery) && code.equals(screen.lastMessage));
        screen.submitButton.performClick();
        // Idling the main looper runs the work the click posted before the page-finished callback
        // is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        web.getWebViewClient().onPageFinished(screen.webView, page);
        // The injected script must carry the chosen date's three-letter English day name, such as
        // "Sat", as jDateDay.
        assertTrue(web.getLastEvaluatedJavascript().contains("jDateDay:'" + dayName.format(dmy.parse(date)) + "'"));

        // the status page's #ResTab rows, turned into key/value pairs as the script does
        JSONObject run = new JSONObject();
        // Each row's first cell becomes a key and its second cell, trimmed, becomes the value.
        // These keys are read back below.
        for (Element row : Jsoup.connect(page + "q?opt=TrainRunning&subOpt=ShowRunC").data("trainNo", "12621", "jStation", code, "jDate", date).post().select("#ResTab tr")) {
            run.put(row.child(0).text(), row.child(1).text().trim());
        }
        parseHTML(web, run.toString());
        // The screen must have finished loading and marked the server reachable before its fields
        // are read.
        waitFor(() -> screen.progressBar.getVisibility() == View.GONE && screen.serverReachable);
        assertEquals(run.getString("Train Name"), screen.trainNumberText.getText().toString());
        assertEquals(run.getString("Journey Station"), screen.journeyStationText.getText().toString());
        // The journey date shown is the date picked, not a value from the reply.
        assertEquals(date, screen.journeyDateText.getText().toString());
        assertEquals(run.getString("Actual Departure"), screen.expectedDepartureText.getText().toString());
        assertEquals(run.getString("Exp. Platform No."), screen.platformText.getText().toString());
    }

    private static void parseHTML(ShadowWebView web, String reply) throws Exception {
        // The bridge is looked up under the name "Android". getDeclaredMethod finds only
        // parseHTML(String, String) declared on the bridge's own class, and throws
        // NoSuchMethodException if it is absent. setAccessible allows the call even when the
        // method is not public. The second argument is passed as "ok".
        Object bridge = web.getJavascriptInterface("Android");
        Method parse = bridge.getClass().getDeclaredMethod("parseHTML", String.class, String.class);
        parse.setAccessible(true);
        parse.invoke(bridge, reply, "ok");
    }
}
