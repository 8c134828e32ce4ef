/*
 * Tests the platform locator and coach position screens against the local test server, along with
 * the recent-search lists on their forms. The happy-path tests build each form through an
 * ActivityController so the same instance can be paused and resumed later. Each picks a train,
 * follows the fired intent to the details screen and reads its rows through the adapter. Other
 * tests cover the forms' input checks and the details screens' server-error dialog with Retry and
 * Cancel. The platform helper recomputes the number the server is expected to give, so expected
 * rows need no literal platforms.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlatformCoachTest extends AppTestBase {

    @Test
    public void platformLocatorShowsEachStopsPlatformAndTheFilterNarrowsThem() throws Exception {
        // setup() runs the activity through create, start and resume; keeping the controller lets
        // the test pause and resume this same form later to simulate coming back to it.
        ActivityController<PlatformEnquiry> controller = Robolectric.buildActivity(PlatformEnquiry.class, new Intent(app, PlatformEnquiry.class)).setup();
        PlatformEnquiry form = controller.get();
        // The pick uses the suggestion form "NAME - number", which the form accepts; a bare name
        // or number is rejected, as the field-check tests show.
        RouteTest.pick(form.trainNoInput, "MUMBAI RAJDHANI - 12952");
        RouteTest.clickText(form, "Submit Train No");
        Intent next = nextStarted(form);
        assertEquals(PlatformEnquiryDetails.class.getName(), next.getComponent().getClassName());

        final PlatformEnquiryDetails details = start(PlatformEnquiryDetails.class, next);
        waitFor(() -> details.platformListView.getAdapter() != null);
        ListView list = details.platformListView;
        assertEquals(5, list.getAdapter().getCount());
        // Each row reads station, platform, arrival and departure; the first stop shows "Source"
        // in place of an arrival time.
        assertEquals(Arrays.asList("New Delhi (NDLS)", platform("12952", "NDLS"), "Source", "16:55"), texts(list.getAdapter().getView(0, null, list)));
        assertEquals(Arrays.asList("Kota Jn (KOTA)", platform("12952", "KOTA"), "21:37", "21:42"), texts(list.getAdapter().getView(1, null, list)));
        // Set directly on the field; the filter matches "jn" against "Jn" without regard to case,
        // which leaves the three junctions.
        details.searchEdit.setText("jn");
        assertEquals(Arrays.asList("Kota Jn (KOTA)", "Ratlam Jn (RTM)", "Vadodara Jn (BRC)"), stations(list));
        details.searchEdit.setText("");
        assertEquals(5, list.getAdapter().getCount());

        // recent trains: listed on return, a click reopens the platforms, clear hides them
        controller.pause().resume();
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        assertEquals("MUMBAI RAJDHANI - 12952", form.recentSearchList.getAdapter().getItem(0));
        // A null view is enough, since the reopen depends only on position 0.
        form.recentSearchList.performItemClick(null, 0, 0);
        assertEquals("12952", nextStarted(form).getStringExtra("train_no"));
        form.clearSearchView.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
    }

    @Test
    public void coachPositionShowsTheNumberedCoachOrderWithClassNames() throws Exception {
        ActivityController<CoachLocator> controller = Robolectric.buildActivity(CoachLocator.class, new Intent(app, CoachLocator.class)).setup();
        CoachLocator form = controller.get();
        RouteTest.pick(form.coachNoInput, "MEWAR EXPRESS - 12963");
        RouteTest.clickText(form, "Submit Coach No");
        Intent next = nextStarted(form);
        assertEquals(CoachLocatorDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("12963", next.getStringExtra("coach_no"));

        final CoachLocatorDetails details = start(CoachLocatorDetails.class, next);
        waitFor(() -> details.coachListView.getAdapter() != null);
        assertEquals("Hazrat Nizamuddin (NZM)", details.fromStationView.getText().toString());
        assertEquals("Udaipur City (UDZ)", details.toStationView.getText().toString());
        List<String> coaches = new ArrayList<String>();
        ListAdapter adapter = details.coachListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, details.coachListView);
            // A row joins position, coach code and class name, and the trailing space is trimmed
            // when a coach has no class name. For example, "4. " + "GS" + " " + "" becomes "4.
            // GS".
            coaches.add((text(row, R.id.pos) + text(row, R.id.coach_name) + " " + text(row, R.id.coach)).trim());
        }
        assertEquals(Arrays.asList("1. L Engine", "2. SLR General Sitting with Luggage Room and Guard", "3. GS General Sitting (unreserved)",
                "4. GS", "5. H1 AC One Tier", "6. A1 AC Two Tier", "7. A2", "8. B1 AC Three Tier"), coaches.subList(0, 8));
        // The whole list is the failure message, so a mismatch shows every coach read.
        assertTrue(coaches.toString(), coaches.contains("12. S1 Sleeper"));
        // The last coach's number equals the adapter count. With 20 coaches, for example, the last
        // entry would read "20. SLR ...".
        assertEquals(adapter.getCount() + ". SLR General Sitting with Luggage Room and Guard", coaches.get(coaches.size() - 1));

        // recent trains: listed on return, a click reopens the coach order, clear hides them
        controller.pause().resume();
        assertEquals("MEWAR EXPRESS - 12963", form.recentSearchList.getAdapter().getItem(0));
        form.recentSearchList.performItemClick(null, 0, 0);
        assertEquals("12963", nextStarted(form).getStringExtra("coach_no"));
        form.findViewById(R.id.clear_search).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.recent_search_ll).getVisibility());
    }

    @Test
    public void platformFormChecksTheTrainField() throws Exception {
        PlatformEnquiry platform = start(PlatformEnquiry.class, new Intent(app, PlatformEnquiry.class));
        // Blanks alone give the empty-field toast, so the field is checked after trimming.
        type(platform.trainNoInput, "  ");
        RouteTest.clickText(platform, "Submit Train No");
        assertEquals(platform.getString(R.string.toast_train_nn_empty), ShadowToast.getTextOfLatestToast());
        // Free text that is not a suggestion is refused, yet it is still written to the
        // src_platform preference, as the next assertions check.
        type(platform.trainNoInput, "rajdhani");
        RouteTest.clickText(platform, "Submit Train No");
        assertEquals(platform.getString(R.string.toast_select_trainno), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(platform));
        assertEquals("rajdhani", prefs.getString("src_platform", ""));
        RouteTest.tapClearIcon(platform.trainNoInput);
    }

    // (each form in its own test: outside a run that starts at the splash, the first history
    // helper opened creates only its own table)
    @Test
    public void coachFormChecksTheTrainField() throws Exception {

        CoachLocator coach = start(CoachLocator.class, new Intent(app, CoachLocator.class));
        type(coach.coachNoInput, "");
        RouteTest.clickText(coach, "Submit Coach No");
        assertEquals(coach.getString(R.string.toast_train_nn_empty), ShadowToast.getTextOfLatestToast());
        // A bare number is not in "NAME - number" form, so it is refused and nothing is added to
        // the recent trains.
        type(coach.coachNoInput, "12963");
        RouteTest.clickText(coach, "Submit Coach No");
        assertEquals(coach.getString(R.string.toast_select_trainno), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(coach));
        assertEquals(0, coach.recentSearchStore.getRecentTrains().size());
        RouteTest.tapClearIcon(coach.coachNoInput);
    }

    @Test
    public void failedRepliesOfferRetryAndCancel() throws Exception {
        // Points the platform link at a path the local server does not serve, so the first fetch
        // fails and brings up the error dialog.
        prefs.edit().putString("link_platform", base + "/nothing").commit();
        final PlatformEnquiryDetails platform = start(PlatformEnquiryDetails.class,
                new Intent(app, PlatformEnquiryDetails.class).putExtra("train_no", "12952").putExtra("train_name", "MUMBAI RAJDHANI - 12952"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(platform.getString(R.string.server_error), RouteTest.shadowTitle(dialog));
        // Changed before Retry is pressed; the retried fetch uses the new link, so it must read
        // the preference again each time.
        prefs.edit().putString("link_platform", base + "/v1/newtrainschedule").commit();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> platform.platformListView.getAdapter() != null);
        assertEquals(5, platform.platformListView.getAdapter().getCount());

        // a train the server does not know has no coach order: the same dialog, and Cancel leaves
        ShadowAlertDialog.reset();
        final CoachLocatorDetails coach = start(CoachLocatorDetails.class,
                new Intent(app, CoachLocatorDetails.class).putExtra("coach_no", "99999").putExtra("coach_name", "NO SUCH TRAIN - 99999"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(coach.getString(R.string.server_error), RouteTest.shadowTitle(dialog));
        // On failure the coach list never receives an adapter.
        assertNull(coach.coachListView.getAdapter());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel finishes the screen rather than just closing the dialog.
        waitFor(() -> coach.isFinishing());
    }

    /** The platform the local server gives a train at a station (stubs/server RailData.platform). */
    static String platform(String train, String station) {
        // floorMod keeps the remainder in 0..5 even when hashCode is negative, so the result is
        // always "1" to "6". For example, a hash of -7 gives floorMod 5 and platform "6".
        return String.valueOf(1 + Math.floorMod((train + station).hashCode(), 6));
    }

    /**
     * The first text of each row is its station label, so this lists stations in row order.
     */
    static List<String> stations(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return out;
    }

    /**
     * Same lookup as in the offline tests, but as a package-level helper in this class.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
