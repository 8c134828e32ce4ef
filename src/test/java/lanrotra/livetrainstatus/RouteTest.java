/*
 * Robolectric tests for the route-schedule flow: the RouteSchedule form picks a train and starts
 * RouteResult, whose list fragment and map fragment each load the train's stops. Loading finishes
 * later, so each test polls with waitFor until an adapter, the map or its markers appear. Then it
 * asserts on rendered rows, marker titles, polylines, camera bounds, dialogs and toasts. Shared
 * preferences carry the chosen train under "traincode" between screens, and their link keys let a
 * test point a request at a path that fails. The static helpers at the end find fragments, rows
 * and views by text, and SearchTrainTest reuses tapClearIcon.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.Marker;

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

import app.listeners.RouteListFragment;
import app.listeners.RouteMapFragment;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends AppTestBase {

    @Test
    public void routeListsTheStopsInOrderWithTimesAndDistances() throws Exception {
        // The controller is kept rather than only its activity, so that later in the test the form
        // can be paused and resumed to rebuild its recent-search list.
        ActivityController<RouteSchedule> controller = Robolectric.buildActivity(RouteSchedule.class, new Intent(app, RouteSchedule.class)).setup();
        RouteSchedule form = controller.get();
        // pick first asserts that the train is among the field's loaded suggestions, so a train
        // missing from the bundled list fails here rather than at Submit.
        pick(form.trainNameInput, "HWH ADI SUPERFAST - 12834");
        clickText(form, "Submit");
        Intent next = nextStarted(form);
        assertEquals(RouteResult.class.getName(), next.getComponent().getClassName());

        // Robolectric records started activities instead of launching them, so the captured intent
        // is started by hand to get the result screen.
        RouteResult result = start(RouteResult.class, next);
        final RouteListFragment list = fragment(result, RouteListFragment.class);
        // The adapter is only set once the timetable has arrived, so a non-null adapter marks the
        // end of loading.
        waitFor(() -> list.routeList.getAdapter() != null);
        ListAdapter adapter = list.routeList.getAdapter();
        assertEquals("HWH ADI SUPERFAST - 12834", list.trainNameView.getText().toString());
        assertEquals(6, adapter.getCount());
        // The source row shows "SRC" for arrival, "-" for halt and 0 Kms. Its platform text comes
        // from PlatformCoachTest.platform, so the expected value follows the same rule the
        // platform tests check.
        assertEquals(Arrays.asList("Howrah Jn (HWH)", "SRC", "23:55", "-", "0 Kms", "PF " + PlatformCoachTest.platform("12834", "HWH"), "Day 1"),
                row(adapter, 0, list.routeList));
        // The halt column is departure minus arrival: 21:55 − 21:45 = "10 m".
        assertEquals(Arrays.asList("Nagpur Jn (NGP)", "21:45", "21:55", "10 m", "1130 Kms", "PF " + PlatformCoachTest.platform("12834", "NGP"), "Day 2"),
                row(adapter, 1, list.routeList));
        assertEquals("Bhusaval Jn (BSL)", row(adapter, 2, list.routeList).get(0));
        // The last row has "DST" in place of a departure. Only its first five columns are
        // compared.
        assertEquals(Arrays.asList("Ahmedabad Jn (ADI)", "16:15", "DST", "-", "2059 Kms"),
                row(adapter, 5, list.routeList).subList(0, 5));
        // runs MON WED FRI SUN: only those days turn green
        int green = result.getResources().getColor(R.color.green);
        assertEquals(green, list.mondayView.getCurrentTextColor());
        assertEquals(green, list.sundayView.getCurrentTextColor());
        assertFalse(green == list.tuesdayView.getCurrentTextColor());
        // The live-status button passes the full "name - number" label as the "src" extra.
        list.liveStatusButton.performClick();
        Intent live = nextStarted(result);
        assertEquals(LiveStatusRsult.class.getName(), live.getComponent().getClassName());
        assertEquals("HWH ADI SUPERFAST - 12834", live.getStringExtra("src"));

        // the recent list shows the train once, newest first; clicking it reopens the route; clear hides it
        type(form.trainNameInput, "MUMBAI RAJDHANI - 12952");
        clickText(form, "Submit");
        type(form.trainNameInput, "HWH ADI SUPERFAST - 12834");
        clickText(form, "Submit");
        // Pausing and resuming the form makes it reload its recent searches, which were written by
        // the two submits above.
        controller.pause().resume();
        ListAdapter recent = form.recentSearchListView.getAdapter();
        assertEquals(View.VISIBLE, form.recentSearchLayout.getVisibility());
        // HWH ADI was searched twice but appears once, at the top, with the older MUMBAI RAJDHANI
        // search below it.
        assertEquals(Arrays.asList("HWH ADI SUPERFAST - 12834", "MUMBAI RAJDHANI - 12952"), Arrays.asList(recent.getItem(0), recent.getItem(1)));
        assertEquals(2, recent.getCount());
        // All pending started intents are drained, so the next nextStarted call returns only the
        // intent from the item click.
        while (nextStarted(form) != null) { }
        // Position 1 is the older search. Clicking it stores that train under "traincode" and
        // opens the route screen again.
        form.recentSearchListView.performItemClick(null, 1, 1);
        assertEquals(RouteResult.class.getName(), nextStarted(form).getComponent().getClassName());
        assertEquals("MUMBAI RAJDHANI - 12952", prefs.getString("traincode", ""));
        // Clear hides the whole recent layout and also empties the adapter.
        form.clearSearchView.performClick();
        assertEquals(View.GONE, form.recentSearchLayout.getVisibility());
        assertEquals(0, form.recentSearchListView.getAdapter().getCount());
    }

    @Test
    public void mapTabPlacesOneMarkerPerStopJoinedByLinesAndFitsTheCamera() throws Exception {
        // No intent extra is passed here: RouteResult reads the train from the "traincode"
        // preference.
        prefs.edit().putString("traincode", "MUMBAI RAJDHANI - 12952").commit();
        RouteResult result = start(RouteResult.class, new Intent(app, RouteResult.class));
        final RouteMapFragment map = fragment(result, RouteMapFragment.class);
        // The train has five stops, so the test waits until all five markers are placed rather
        // than until the first one appears.
        waitFor(() -> map.map != null && map.map.getMarkers().size() == 5);
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.map.getMarkers()) {
            // Titles are trimmed, so surrounding spaces in marker titles do not affect the
            // comparison.
            titles.add(marker.getTitle().trim());
        }
        assertEquals(Arrays.asList("New Delhi", "Kota Jn", "Ratlam Jn", "Vadodara Jn", "Mumbai Central"), titles);
        assertEquals(28.6430, map.map.getMarkers().get(0).getPosition().latitude, 1e-6);
        // One polyline joins each pair of neighbouring stops: 5 markers give 4 lines.
        assertEquals(4, map.map.getPolylines().size());
        CameraUpdate camera = map.map.getCameraUpdate();
        // The camera fits bounds spanning all markers. The north-east latitude 28.6430 is the
        // first marker's latitude.
        assertNotNull(camera.bounds);
        assertEquals(18.9696, camera.bounds.southwest.latitude, 1e-6);
        assertEquals(72.8194, camera.bounds.southwest.longitude, 1e-6);
        assertEquals(28.6430, camera.bounds.northeast.latitude, 1e-6);
        assertEquals(77.2194, camera.bounds.northeast.longitude, 1e-6);
    }

    @Test
    public void aTrainNumberStoredWithoutItsNameStillLoadsTheListAndTheMap() throws Exception {
        // Only the bare number is stored, without the "NAME - " prefix. Both fragments must still
        // resolve the five stops from it.
        prefs.edit().putString("traincode", "12952").commit();
        RouteResult result = start(RouteResult.class, new Intent(app, RouteResult.class));
        final RouteListFragment list = fragment(result, RouteListFragment.class);
        final RouteMapFragment map = fragment(result, RouteMapFragment.class);
        waitFor(() -> list.routeList.getAdapter() != null && map.map != null && map.map.getMarkers().size() == 5);
        assertEquals(5, list.routeList.getAdapter().getCount());
        assertEquals("New Delhi (NDLS)", row(list.routeList.getAdapter(), 0, list.routeList).get(0));
        assertEquals("Mumbai Central", map.map.getMarkers().get(4).getTitle().trim());
    }

    @Test
    public void whenTheServerFailsTheListOffersRetryAndTheMapUsesTheBundledRoute() throws Exception {
        // Both the timetable link and the route-map link point at a path that fails, so both
        // requests fail.
        prefs.edit().putString("traincode", "MEWAR EXPRESS - 12963")
                .putString("link_timetable", base + "/nothing")
                .putString("link_route_map", base + "/nothing").commit();
        RouteResult result = start(RouteResult.class, new Intent(app, RouteResult.class));
        final RouteMapFragment map = fragment(result, RouteMapFragment.class);
        // The map still gets markers from the bundled route, while the list's failure raises the
        // alert dialog.
        waitFor(() -> map.map != null && map.map.getMarkers().size() > 0 && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.server_error), shadowTitle(dialog));
        assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // After the failure the list gets no adapter at all, not an empty one.
        assertNull(fragment(result, RouteListFragment.class).routeList.getAdapter());
        assertEquals("Hazrat Nizamuddin", map.map.getMarkers().get(0).getTitle().trim());
        // The bundled route is drawn the same way as the served one: one line fewer than markers.
        assertEquals(map.map.getMarkers().size() - 1, map.map.getPolylines().size());
        // Retry once the server answers again loads the list
        prefs.edit().putString("link_timetable", base + "/v1/newtrainschedule").commit();
        // Retry succeeds only because the timetable link was restored just before, so the retry
        // reads the link from preferences again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final RouteListFragment list = fragment(result, RouteListFragment.class);
        waitFor(() -> list.routeList.getAdapter() != null);
        assertEquals("Hazrat Nizamuddin (NZM)", row(list.routeList.getAdapter(), 0, list.routeList).get(0));
    }

    @Test
    public void submitChecksTheTrainField() throws Exception {
        RouteSchedule form = start(RouteSchedule.class, new Intent(app, RouteSchedule.class));
        // An empty field gives only the empty-field toast, not the select-a-train toast.
        type(form.trainNameInput, "");
        clickText(form, "Submit");
        assertTrue(ShadowToast.showedToast(form.getString(R.string.toast_train_nn_empty)));
        assertFalse(ShadowToast.showedToast(form.getString(R.string.toast_select_trainno)));
        // Text that is not a full suggestion is rejected. It starts no activity and writes nothing
        // to the search history.
        type(form.trainNameInput, "rajdhani");
        clickText(form, "Submit");
        assertEquals(form.getString(R.string.toast_select_trainno), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(form));
        assertEquals(0, form.searchHistoryDb.getRecentRoutes().size());
        // Run last to check that the field's clear icon works.
        tapClearIcon(form.trainNameInput);
    }

    @Test
    public void olderScheduleScreenListsTheTrainsStopsFromTheServer() throws Exception {
        // The older screen takes the train number in the "trainname" extra.
        final RouteScheduleResult older = start(RouteScheduleResult.class, new Intent(app, RouteScheduleResult.class).putExtra("trainname", "12952"));
        waitFor(() -> older.scheduleList.getAdapter() != null);
        ListAdapter adapter = older.scheduleList.getAdapter();
        assertEquals(5, adapter.getCount());
        View first = adapter.getView(0, null, older.scheduleList);
        View last = adapter.getView(4, null, older.scheduleList);
        // The source row shows "Source", and times carry the day number after a space, e.g. "16:55
        // 1" on day 1.
        assertEquals(Arrays.asList("NDLS New Delhi", "Source 1", "16:55 1"), Arrays.asList(text(first, R.id.trainname), text(first, R.id.from), text(first, R.id.to)));
        assertEquals(Arrays.asList("MMCT Mumbai Central", "08:35 2", "Destination 2"), Arrays.asList(text(last, R.id.trainname), text(last, R.id.from), text(last, R.id.to)));
    }

    // ---- helpers

    /** Taps the clear icon at the right end of a train field: the text goes. */
    static void tapClearIcon(android.widget.EditText field) {
        // A known train is typed first, so the assertion proves the tap removed text rather than
        // finding the field already empty.
        type(field, "MUMBAI RAJDHANI - 12952");
        tap(field, true);
        assertEquals("", field.getText().toString());
    }

    static String text(View row, int id) {
        // Throws if the id is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks a train from the field's suggestions (the bundled database's "name - number" list). */
    static void pick(final android.widget.AutoCompleteTextView field, String train) throws Exception {
        // Suggestions are filled later from the bundled database, so the test waits for the
        // adapter before reading it.
        waitFor(() -> field.getAdapter() != null);
        List<Object> suggestions = new ArrayList<Object>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            suggestions.add(field.getAdapter().getItem(i));
        }
        // On failure the message lists every suggestion found.
        assertTrue(suggestions.toString(), suggestions.contains(train));
        type(field, train);
    }

    static List<String> row(ListAdapter adapter, int i, ViewGroup parent) {
        // A fresh row view is built with a null convertView, and texts collects the strings shown
        // in it.
        return texts(adapter.getView(i, null, parent));
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the requested type and throws AssertionError if
        // none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String shadowTitle(AlertDialog dialog) {
        // AlertDialog has no title getter, so the title is read through its Robolectric shadow.
        return org.robolectric.Shadows.shadowOf(dialog).getTitle().toString();
    }

    /** Clicks the first visible view whose text is the given one. */
    static void clickText(Activity activity, String text) {
        // The search starts at the window's decor view, so it covers the activity's whole layout.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Only the matching view's own visibility is checked, not its parents'. The search is
        // depth-first in child order and returns the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
