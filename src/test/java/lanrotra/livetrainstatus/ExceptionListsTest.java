/*
 * Tests the screens that list today's cancelled, rescheduled and diverted trains against the local
 * server's exception data. Each test starts a screen and waits until its list adapter is set,
 * since the lists fill asynchronously. It then reads rows through the adapter and follows a row's
 * route button to the route screen. The two failure tests cover the server-error and no-network
 * cases. They point the stored links at a failing path, or remove the network info, and set things
 * back before pressing the dialog's positive button, so that the retry or reload succeeds.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.listeners.CancelledTrainsFragment;
import app.listeners.CancelledTrainsFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Cancelled, rescheduled and diverted trains. The local server's exceptions for today:
 * 12302 fully cancelled, 12627 cancelled between Jhansi and New Delhi, 12621 rescheduled by 02:15,
 * 12952 diverted between Kota and Vadodara.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionListsTest extends AppTestBase {

    /**
     * Formats the date `offset` days from now in the form the screen titles use. Calendar.add
     * rolls across month and year ends, so an offset of 1 on a month's last day gives the next
     * month's first day. Locale.ENGLISH keeps the MMM month abbreviation in English whatever the
     * device locale is.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Inflates the row fresh, with a null convertView, so no recycled view can hold another row's
     * text, and then collects its texts in view order.
     */
    private static List<String> row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Clicks the route button of a row and returns the screen it opened and the train it handed over. */
    private String route(ListView list, int position, Activity host) {
        // The route button is looked up in a newly built row view, and the click is expected to
        // store the train label under "traincode" before it starts the route screen.
        list.getAdapter().getView(position, null, list).findViewById(R.id.route).performClick();
        Intent opened = nextStarted(host);
        // Fails unless the click opened the route screen, so the returned label is only checked
        // when that screen was actually opened.
        assertEquals(RouteResult.class.getName(), opened.getComponent().getClassName());
        return prefs.getString("traincode", null);
    }

    /**
     * Returns the first fragment held by the pager that is an instance of `type`, or null when no
     * such fragment is attached yet.
     */
    private static <T extends Fragment> T page(Traincancelled_pager pager, Class<T> type) {
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void cancelledTabsListTodaysFullyAndPartiallyCancelledTrains() throws Exception {
        final Traincancelled_pager pager = start(Traincancelled_pager.class, new Intent(app, Traincancelled_pager.class));
        final CancelledTrainsFragment fully = page(pager, CancelledTrainsFragment.class);
        final CancelledTrainsFragment2 partially = page(pager, CancelledTrainsFragment2.class);
        // Both tabs load on their own, so the test waits for both adapters before any assertion
        // can see a half-filled screen.
        waitFor(() -> fully.listView.getAdapter() != null && partially.routeList.getAdapter() != null);

        assertEquals("Fully Cancelled Trains (" + day(0) + ")", fully.titleView.getText().toString());
        assertEquals(1, fully.listView.getAdapter().getCount());
        assertEquals(Arrays.asList("12302 (HOWRAH RAJDHANI)", "NDLS", "HWH", day(0) + " 16:55", "Route"), row(fully.listView, 0));
        // The pager is passed as host because the fragment's click starts the next screen through
        // its hosting activity.
        assertEquals("HOWRAH RAJDHANI - 12302", route(fully.listView, 0, pager));

        assertEquals("Partially Cancelled Trains (" + day(0) + ")", partially.titletv.getText().toString());
        assertEquals(1, partially.routeList.getAdapter().getCount());
        assertEquals(Arrays.asList("SBC", "NDLS", day(0) + " 19:20", "Jhansi Jn [JHS]", "New Delhi [NDLS]", "12627 (KARNATAKA EXPRESS)", "Route"),
                row(partially.routeList, 0));
        assertEquals("KARNATAKA EXPRESS - 12627", route(partially.routeList, 0, pager));
    }

    @Test
    public void rescheduledListShowsTodaysTrainsAndAnEmptyDayShowsNone() throws Exception {
        final TrainRescheduled screen = start(TrainRescheduled.class, new Intent(app, TrainRescheduled.class));
        waitFor(() -> screen.listView.getAdapter() != null);
        assertEquals("Rescheduled Trains (" + day(0) + ")", screen.titleView.getText().toString());
        assertEquals(1, screen.listView.getAdapter().getCount());
        assertEquals(Arrays.asList("12621 (TAMIL NADU EXPRESS)", "NDLS", "MAS", "02:15", day(1) + " 00:45", day(0) + " 22:30", "Route"),
                row(screen.listView, 0));
        assertEquals("TAMIL NADU EXPRESS - 12621", route(screen.listView, 0, screen));

        // Adds an exception-date parameter for yesterday to the stored rescheduled link, so the
        // next screen asks the server for that day instead of today.
        prefs.edit().putString("link_reshedule", prefs.getString("link_reshedule", "") + "&excpDate=" + day(-1)).commit();
        final TrainRescheduled yesterday = start(TrainRescheduled.class, new Intent(app, TrainRescheduled.class));
        waitFor(() -> yesterday.listView.getAdapter() != null);
        // The title follows the requested date rather than the current day.
        assertEquals("Rescheduled Trains (" + day(-1) + ")", yesterday.titleView.getText().toString());
        // A day with no exceptions still sets an adapter, just with zero rows, so the waitFor
        // above does not hang.
        assertEquals(0, yesterday.listView.getAdapter().getCount());
    }

    @Test
    public void divertedListShowsTodaysTrainsWithTheDivertedStretch() throws Exception {
        final TrainDiverted screen = start(TrainDiverted.class, new Intent(app, TrainDiverted.class));
        waitFor(() -> screen.listView.getAdapter() != null);
        assertEquals("Diverted Trains (" + day(0) + ")", screen.titleView.getText().toString());
        assertEquals(1, screen.listView.getAdapter().getCount());
        // The bracketed codes, including their inner spaces, are compared exactly as the row shows
        // them.
        assertEquals(Arrays.asList("12952 MUMBAI RAJDHANI", "NDLS", "MMCT", day(0) + " 16:55", "Kota Jn [KOTA ]", "Vadodara Jn [BRC ]", "Route"),
                row(screen.listView, 0));
        assertEquals("MUMBAI RAJDHANI - 12952", route(screen.listView, 0, screen));
    }

    @Test
    public void aFailedFetchOffersRetryThatLoadsTheList() throws Exception {
        // Keeps the working diverted link so it can be put back before Retry is pressed.
        String good = prefs.getString("link_diverted", "");
        // All three list links point at a failing path, so every screen in this test starts with a
        // server error.
        prefs.edit().putString("link_diverted", base + "/down").putString("link_cancelled", base + "/down")
                .putString("link_reshedule", base + "/down").commit();
        final TrainDiverted diverted = start(TrainDiverted.class, new Intent(app, TrainDiverted.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.server_error), shadowOf(dialog).getTitle().toString());
        // After the failure no adapter is set, which tells a failed load apart from an empty list.
        assertNull(diverted.listView.getAdapter());
        // Only the diverted link is restored, and it must be restored before the click. Otherwise
        // the retry would fail again and the rescheduled and cancelled screens below would stop
        // failing.
        prefs.edit().putString("link_diverted", good).commit();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> diverted.listView.getAdapter() != null);
        assertEquals(1, diverted.listView.getAdapter().getCount());

        // Clears the remembered dialog, so the next waitFor waits for the new screen's error and
        // does not return at once on the old dialog.
        ShadowAlertDialog.reset();
        start(TrainRescheduled.class, new Intent(app, TrainRescheduled.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.server_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ShadowAlertDialog.reset();
        final Traincancelled_pager pager = start(Traincancelled_pager.class, new Intent(app, Traincancelled_pager.class));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.server_error), shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(page(pager, CancelledTrainsFragment.class).listView.getAdapter());
    }

    @Test
    public void withoutNetworkTheScreenAsksAndYesLoadsOnceConnected() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With both mobile and Wi-Fi info removed, the screen's connectivity check finds no
        // network, and it shows its prompt while it starts, so no waitFor is needed.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        final TrainRescheduled screen = start(TrainRescheduled.class, new Intent(app, TrainRescheduled.class));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unable to reach network\n\nplease connect your device to internet?", shadowOf(dialog).getMessage().toString());
        // Connectivity is put back before the positive button is pressed, so the load that the
        // button starts can reach the server.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.listView.getAdapter() != null);
        assertEquals(1, screen.listView.getAdapter().getCount());
    }
}
