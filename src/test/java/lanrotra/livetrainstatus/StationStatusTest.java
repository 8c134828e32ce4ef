/*
 * Tests the live station flow: the StationStatus form with its station suggestions and recent
 * searches, and StationStatusResult. StationStatusResult scrapes the trains due at a station from
 * the link_station page of the local server and falls back to the link_ntes page in a WebView when
 * the scrape finds no table. Expected rows are fetched from the same server while the test runs,
 * through serverRows or the NTES query, so the assertions follow whatever the server returns at
 * that moment. The fallback is driven by hand: the test fires onPageFinished, reads the injected
 * JavaScript, fetches the reply itself and hands it to the page's Android bridge by reflection.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Live station: StationStatus → StationStatusResult against the local railway server. */
@RunWith(RobolectricTestRunner.class)
public class StationStatusTest extends AppTestBase {

    /**
     * Station suggestions load asynchronously, so the form is usable only once the autocomplete
     * adapter exists.
     */
    private StationStatus openForm() throws Exception {
        final StationStatus screen = start(StationStatus.class, new Intent(app, StationStatus.class));
        waitFor(() -> screen.stationInput.getAdapter() != null);
        return screen;
    }

    /**
     * Types the text, clicks every Button labelled Submit anywhere under the content view, and
     * returns the activity the form started, or null when the form rejected the text.
     */
    private static Intent submit(StationStatus screen, String text) {
        type(screen.stationInput, text);
        for (View v : all(screen.findViewById(android.R.id.content))) {
            if (v instanceof Button && "Submit".contentEquals(((Button) v).getText())) {
                v.performClick();
            }
        }
        return nextStarted(screen);
    }

    /**
     * Collects the view and all its descendants in pre-order, root first.
     */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<View>();
        out.add(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The trains the server lists as due at the station in the next 4 hours: "number name|sched|expected|delay|pf". */
    private List<String> serverRows(String station) throws Exception {
        List<String> rows = new ArrayList<String>();
        // Posts the station, blank side fields and nHr=4 to link_station and takes the rows of the
        // bordered, condensed, striped table.
        List<Element> trs = Jsoup.connect(prefs.getString("link_station", "")).data("jFromStationInput", station)
                .data("jStation", "").data("jStnName", "").data("jToStationInput", "").data("nHr", "4").post()
                .select("table.table-bordered.table-condensed.table-striped tr");
        // The first three rows are skipped as headings, so a table with fewer than three rows
        // makes subList throw. Each remaining row becomes the first cell's two links (number, then
        // name) joined by a space, followed by cells 1 to 4, separated by |.
        for (Element tr : trs.subList(3, trs.size())) {
            rows.add(tr.select("td").get(0).select("a").get(0).text() + " " + tr.select("td").get(0).select("a").get(1).text()
                    + "|" + tr.select("td").get(1).text() + "|" + tr.select("td").get(2).text() + "|" + tr.select("td").get(3).text()
                    + "|" + tr.select("td").get(4).text());
        }
        return rows;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop; with a 4096-byte buffer a
        // return of 0 cannot occur.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void stationListsTheTrainsDueThereAndARowOpensTheRoute() throws Exception {
        StationStatus screen = openForm();
        // a suggested station at which the server has trains due now
        String station = null;
        List<String> before = null;
        ListAdapter suggestions = screen.stationInput.getAdapter();
        for (int i = 0; i < suggestions.getCount() && station == null; i++) {
            before = serverRows(suggestions.getItem(i).toString());
            station = before.isEmpty() ? null : suggestions.getItem(i).toString();
        }
        assertNotNull("no station has trains due", station);

        Intent opened = submit(screen, station);
        assertEquals(StationStatusResult.class.getName(), opened.getComponent().getClassName());
        assertEquals(station, opened.getStringExtra("src"));
        final StationStatusResult result = start(StationStatusResult.class, opened);
        waitFor(() -> result.progressIndicator.getVisibility() == View.GONE);
        List<String> after = serverRows(station);

        // The code is the text after the last hyphen, so NEW DELHI - NDLS gives NDLS and the title
        // must contain (NDLS).
        String code = station.substring(station.lastIndexOf('-') + 1).trim();
        assertTrue(result.titleView.getText().toString(), result.titleView.getText().toString().contains("(" + code + ")"));
        ListView list = result.resultList;
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is rebuilt in serverRows' format, with arrival and departure joined by a
            // space where the server has one cell. It may match the list fetched before or after
            // the screen's own fetch, since the board can change in between.
            shown.add(text(row, R.id.trainNumber) + "|" + text(row, R.id.scheduled_arrival) + " " + text(row, R.id.scheduled_dep)
                    + "|" + text(row, R.id.estimated_arrival) + " " + text(row, R.id.estimated_dep)
                    + "|" + text(row, R.id.delay_arrival) + " " + text(row, R.id.delay_dep) + "|" + text(row, R.id.platformNo));
        }
        assertTrue(shown + " vs " + before + " / " + after, shown.equals(before) || shown.equals(after));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_click_route)));

        // a row's route button opens the route of that train ("name-number" in prefs)
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.get_route).performClick();
        assertEquals(RouteResult.class.getName(), nextStarted(result).getComponent().getClassName());
        // The train cell reads number, then name: for 12345 MAIL, the route button must store
        // MAIL-12345 under traincode.
        String train = shown.get(0).substring(0, shown.get(0).indexOf('|'));
        assertEquals(train.substring(train.indexOf(' ') + 1) + "-" + train.substring(0, train.indexOf(' ')),
                prefs.getString("traincode", ""));
    }

    @Test
    public void theFormChecksTheStationText() throws Exception {
        StationStatus screen = openForm();
        // Empty text starts nothing and shows toast_station_empty.
        assertNull(submit(screen, ""));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.toast_station_empty)));

        int shown = shadowOf(app).getShownToasts().size();
        // Free text not chosen from the list also starts nothing and adds exactly one toast,
        // toast_select_station_list.
        assertNull(submit(screen, "New Delhi"));
        assertEquals(shown + 1, shadowOf(app).getShownToasts().size());
        assertEquals(app.getString(R.string.toast_select_station_list), ShadowToast.getTextOfLatestToast());
        // the text typed last is offered again
        assertEquals("New Delhi", start(StationStatus.class, new Intent(app, StationStatus.class)).stationInput.getText().toString());
    }

    @Test
    public void recentStationsAreListedNewestFirstRerunAndCleared() throws Exception {
        StationStatus screen = openForm();
        assertEquals(View.GONE, screen.recentSearchLayout.getVisibility());
        // Submitting New Delhi twice around Kota leaves two recent entries with New Delhi first: a
        // repeated station moves to the front instead of being added again.
        submit(screen, "NEW DELHI - NDLS");
        submit(screen, "KOTA JN - KOTA");
        submit(screen, "NEW DELHI - NDLS");

        StationStatus again = openForm();
        assertEquals(View.VISIBLE, again.recentSearchLayout.getVisibility());
        ListAdapter recent = again.recentSearchList.getAdapter();
        assertEquals(Arrays.asList("NEW DELHI - NDLS", "KOTA JN - KOTA"),
                Arrays.asList(recent.getItem(0).toString(), recent.getItem(1).toString()));
        assertEquals(2, recent.getCount());

        // Tapping a recent entry reruns that search directly, with the entry as the src extra.
        again.recentSearchList.performItemClick(recent.getView(1, null, again.recentSearchList), 1, 1);
        Intent rerun = nextStarted(again);
        assertEquals(StationStatusResult.class.getName(), rerun.getComponent().getClassName());
        assertEquals("KOTA JN - KOTA", rerun.getStringExtra("src"));

        // Clearing hides the recent block and empties its adapter.
        again.clearSearchView.performClick();
        assertEquals(View.GONE, again.recentSearchLayout.getVisibility());
        assertEquals(0, again.recentSearchList.getAdapter().getCount());
    }

    @Test
    public void whenTheScrapeFailsTheNtesPageIsAskedForTheTrains() throws Exception {
        // a station at which the NTES query finds trains now (else New Delhi)
        String station = "NEW DELHI - NDLS";
        // Stations come from the station_list.json asset in the same NAME - CODE form; the first
        // whose two-hour NTES query returns any train replaces the default.
        org.json.JSONArray names = new org.json.JSONArray(new String(readAll(app.getAssets().open("station_list.json")), "UTF-8"));
        for (int i = 0; i < names.length(); i++) {
            String code = names.getString(i).substring(names.getString(i).lastIndexOf('-') + 1).trim();
            String json = Jsoup.connect(base + "/ntes/NTES?action=getTrainsViaStn&viaStn=" + code + "&toStn=null&withinHrs=2&trainType=ALL")
                    .ignoreContentType(true).execute().body();
            if (new org.json.JSONObject(json).getJSONArray("allTrains").length() > 0) {
                station = names.getString(i);
                break;
            }
        }
        String code = station.substring(station.lastIndexOf('-') + 1).trim();
        // a reply without the trains table
        prefs.edit().putString("link_station", base + "/no-such-page").commit();
        final StationStatusResult result = start(StationStatusResult.class,
                new Intent(app, StationStatusResult.class).putExtra("src", station));
        final WebView web = (WebView) result.findViewById(R.id.webView);
        final ShadowWebView shadowWeb = shadowOf(web);
        waitFor(() -> shadowWeb.getLastLoadedUrl() != null);
        String page = shadowWeb.getLastLoadedUrl();
        assertEquals(prefs.getString("link_ntes", ""), page);

        // the page has loaded: the client injects the NTES query for the station's code
        shadowWeb.getWebViewClient().onPageFinished(web, page);
        String js = shadowWeb.getLastEvaluatedJavascript();
        assertNotNull(js);
        // The query is cut from the injected script after the six characters url: followed by a
        // quote, hence the +6, up to the next quote and comma.
        String query = js.substring(js.indexOf("url: \"") + 6, js.indexOf("\",", js.indexOf("url: \"")));
        assertEquals("NTES?action=getTrainsViaStn&viaStn=" + code + "&toStn=null&withinHrs=2&trainType=ALL", query);

        // the page's reply to that query comes back through the "Android" bridge
        String reply = Jsoup.connect(new URL(new URL(page), query).toString()).ignoreContentType(true).execute().body();
        Object bridge = shadowWeb.getJavascriptInterface("Android");
        // setAccessible lets the reflective call through whatever access parseHTML has, and the
        // status ok marks a good reply.
        Method parse = bridge.getClass().getDeclaredMethod("parseHTML", String.class, String.class);
        parse.setAccessible(true);
        parse.invoke(bridge, reply, "ok");
        // Once the reply is parsed, the WebView is removed from the layout, which this wait
        // detects.
        waitFor(() -> result.findViewById(R.id.webView) == null);
        org.json.JSONArray trains = new org.json.JSONObject(reply).getJSONArray("allTrains");
        ListAdapter list = result.resultList.getAdapter();
        assertEquals(trains.length(), list.getCount());
        for (int i = 0; i < trains.length(); i++) {
            View row = list.getView(i, null, result.resultList);
            org.json.JSONObject t = trains.getJSONObject(i);
            // Rows show trainNo and trainName as number: name and show pfNo; an actArr of SOURCE
            // appears as SRC and a delayDep of RIGHT TIME as 00:00.
            assertEquals(t.getString("trainNo") + ": " + t.getString("trainName"), text(row, R.id.trainNumber));
            assertEquals(t.getString("pfNo"), text(row, R.id.platformNo));
            assertEquals(t.getString("actArr").equals("SOURCE") ? "SRC" : t.getString("actArr"), text(row, R.id.estimated_arrival));
            assertEquals(t.getString("delayDep").equals("RIGHT TIME") ? "00:00" : t.getString("delayDep"), text(row, R.id.delay_dep));
        }

        // an error reply from the page → server error dialog with Retry
        parse.invoke(bridge, "<html>Service unavailable</html>", "error");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.server_error), shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void withoutNetworkADialogOffersToTryAgainOrLeave() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both the mobile and Wi-Fi network infos are cleared, so the result screen shows an
        // Unable to reach network dialog at once, and its negative button finishes the screen.
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        final StationStatusResult result = start(StationStatusResult.class,
                new Intent(app, StationStatusResult.class).putExtra("src", "NEW DELHI - NDLS"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Unable to reach network"));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> result.isFinishing());
    }
}
