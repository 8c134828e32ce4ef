/*
 * Tests the PNR form and its result screen against the local test server. The result screen
 * fetches in the background, so the result helper waits until either a share message exists, which
 * marks a success, or an alert dialog shows, which marks a failure. Tests cover a booked PNR and
 * its follow-on buttons, a charted PNR, two JSON link formats that must give the same fields, a
 * too-short number, and error paths. Those paths are an unknown PNR, leaving before the reply,
 * Retry and Cancel, and no network. Preferences select the server links, so tests switch sources
 * by rewriting them before starting the screen.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PnrStatusTest extends AppTestBase {

    /**
     * Depth-first search that returns the first Button met in the view tree, or null when there is
     * none; it lets the test press the form's submit button without an id.
     */
    private static Button find(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static PnrStatusResult result(Intent intent) throws Exception {
        final PnrStatusResult result = start(PnrStatusResult.class, intent);
        // Either outcome ends the wait, so one helper serves both success and error tests; which
        // one happened is left to the caller to check.
        waitFor(() -> result.shareMessage != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return result;
    }

    @Test
    public void bookedPnrShowsTrainStationsAndStatusAndIsKeptAsRecent() throws Exception {
        ActivityController<PnrStatus> controller = Robolectric.buildActivity(PnrStatus.class, new Intent(app, PnrStatus.class)).setup();
        PnrStatus form = controller.get();
        // A fresh form has no recent PNRs, so the recent section starts hidden.
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
        type(form.pnrInput, "2345678901");
        find(form.getWindow().getDecorView()).performClick();

        Intent opened = nextStarted(form);
        assertEquals(PnrStatusResult.class.getName(), opened.getComponent().getClassName());
        PnrStatusResult result = result(opened);
        assertEquals("MUMBAI RAJDHANI (12952)", result.trainNameView.getText().toString());
        assertEquals("NEW DELHI (NDLS)", result.fromView.getText().toString());
        assertEquals("MUMBAI CENTRAL (MMCT)", result.toView.getText().toString());
        assertEquals("3A", result.clearanceView.getText().toString());
        assertEquals("CNF/B4/9/GN", result.bookingView.getText().toString());
        assertEquals("CNF/B4/9", result.currentView.getText().toString());
        assertEquals("B4", result.coachView.getText().toString());
        assertEquals("Chart Not Prepared", result.chartView.getText().toString());

        result.liveStatusButton.performClick();
        Intent live = nextStarted(result);
        assertEquals(LiveStatusRsult.class.getName(), live.getComponent().getClassName());
        assertEquals("MUMBAI RAJDHANI - 12952", live.getStringExtra("src"));
        LiveStatusRsult running = start(LiveStatusRsult.class, live);
        // The live status screen loads the server's status page for train 12952 and today into its
        // WebView.
        assertEquals(base + "/status/12952-today", shadowOf(running.statusWebView).getLastLoadedUrl());
        result.routeButton.performClick();
        assertEquals(RouteResult.class.getName(), nextStarted(result).getComponent().getClassName());
        // The route button stores the train as "NAME-number" without spaces, unlike the "NAME -
        // number" extra passed to live status.
        assertEquals("MUMBAI RAJDHANI-12952", prefs.getString("traincode", null));
        result.shareButton.performClick();
        Intent chooser = nextStarted(result);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action is wrapped in a chooser, so the actual text sits in the chooser's
        // EXTRA_INTENT.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("MUMBAI RAJDHANI (12952)") && shared.contains("CNF/B4/9/GN"));

        // Pausing and resuming the same form reloads its recent list, which now starts with the
        // PNR just searched.
        controller.pause().resume();
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        assertEquals("2345678901", form.recentSearchList.getAdapter().getItem(0));
        form.recentSearchList.performItemClick(null, 0, 0);
        assertEquals("2345678901", nextStarted(form).getStringExtra("pnr"));
        form.clearSearchView.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }

    @Test
    public void pnrAfterChartingShowsChartPrepared() throws Exception {
        PnrStatusResult result = result(new Intent(app, PnrStatusResult.class).putExtra("pnr", "3389012456"));
        assertEquals("SHATABDI EXPRESS (12009)", result.trainNameView.getText().toString());
        assertEquals("Chart Prepared", result.chartView.getText().toString());
    }

    @Test
    public void bothJsonSourcesGiveTheSameStatus() throws Exception {
        // The same PNR is fetched from both link formats, and each assertion carries the link as
        // its message, so a failure shows which source differed.
        for (String link : new String[] {base + "/confirmtkt/pnr/", base + "/pnr"}) {
            prefs.edit().putString("link_pnr", link).commit();
            PnrStatusResult result = result(new Intent(app, PnrStatusResult.class).putExtra("pnr", "2345678901"));
            assertEquals(link, "MUMBAI RAJDHANI (12952)", result.trainNameView.getText().toString());
            assertEquals(link, "NEW DELHI (NDLS)", result.fromView.getText().toString());
            assertEquals(link, "CNF/B4/9/GN", result.bookingView.getText().toString());
            assertEquals(link, "CNF/B4/9", result.currentView.getText().toString());
            assertEquals(link, "Chart Not Prepared", result.chartView.getText().toString());
        }
    }

    @Test
    public void pnrOfOneCharacterShowsToast() {
        PnrStatus form = start(PnrStatus.class, new Intent(app, PnrStatus.class));
        type(form.pnrInput, "7");
        // Called directly with a null view instead of a button tap.
        form.submit(null);
        assertEquals(app.getString(R.string.toast_pnr_empty), ShadowToast.getTextOfLatestToast());
        // A one-digit PNR gives the empty-PNR toast, opens nothing and is not stored as recent.
        assertNull(nextStarted(form));
        assertEquals(0, form.recentSearchStore.getRecentPnrs().size());
        // the icon at the field's right end clears the wrong number
        tap(form.pnrInput, true);
        assertEquals("", form.pnrInput.getText().toString());
    }

    @Test
    public void unknownPnrTakesTheErrorPaths() throws Exception {
        Intent intent = new Intent(app, PnrStatusResult.class).putExtra("pnr", "1111111111");
        // The live HTML form: the page without tables gives the server-error dialog; once it is
        // dismissed, Live Status and Route open nothing.
        PnrStatusResult html = result(intent);
        // 1111111111 is unknown to the server, and the reply without tables leads to the
        // server-error message.
        assertEquals(app.getString(R.string.msg_server_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        html.liveStatusButton.performClick();
        html.routeButton.performClick();
        // After the failed load, neither button starts an activity.
        assertNull(nextStarted(html));
        ShadowAlertDialog.reset();

        // Left before the fetch fails: no dialog on the closed screen.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            silent.setSoTimeout(15000);
            prefs.edit().putString("link_pnr", "http://localhost:" + silent.getLocalPort() + "/pnr").commit();
            Robolectric.buildActivity(PnrStatusResult.class, intent).setup().pause().stop().destroy();
            // Closing the accepted connection without a reply makes the pending fetch fail only
            // after the screen is gone.
            silent.accept().close();
        }
        backgroundTasksAreDone();
        // Background work is finished and the main looper idled, so any dialog the late failure
        // would post has already been shown.
        idleFor(100);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The JSON source: the reply without details gives the server-error dialog; Retry asks
        // again, Cancel closes.
        prefs.edit().putString("link_pnr", base + "/pnr").commit();
        PnrStatusResult json = result(intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_server_error), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Retry must produce a new dialog object; an unchanged reference would mean no second
        // fetch failed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> json.isFinishing());

        // No network: the retry dialog comes up instead of a fetch.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both mobile and Wi-Fi info cleared, the app sees no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        PnrStatusResult offline = start(PnrStatusResult.class, intent);
        // Read without waiting: the retry dialog appears during start, before any fetch.
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(retry).getMessage().toString().startsWith("Unable to reach network"));
        // No fetch ran, so no share message was ever built.
        assertNull(offline.shareMessage);
    }
}
