/*
 * Drives the station arrival alarm under Robolectric. The set form stores a row through
 * AlarmDatabaseHelper and registers a geofence, and the history tab lists and deletes that alarm.
 * GeofenceRegistry.fireAt simulates a device location. The tests expect it to return 1 inside a
 * radius and 0 outside, and each firing starts GeofenceTransitionsIntentService, which the tests
 * then run themselves to check notifications. Every test first waits in open() for the station
 * list. Location permission must be granted before start stores anything, and dropGeofences clears
 * registrations after each test.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofenceRegistry;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.AlarmDatabaseHelper;
import app.listeners.AlarmSetFragment;
import app.listeners.HistoryFragment;

/** Station arrival alarm, its history and the geofence service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppTestBase {
    /**
     * New Delhi's coordinates, which the history row shows as "28.643" and "77.2194"; test
     * locations are offsets due north of this point.
     */
    private static final double NDLS_LAT = 28.6430, NDLS_LNG = 77.2194;

    /**
     * Returns only after waitFor, which allows at most 15 s, sees the set fragment's geofenceIds
     * holding the New Delhi entry, so that station can be chosen from the list.
     */
    private AlarmActivity open() throws Exception {
        AlarmActivity activity = start(AlarmActivity.class, new Intent(app, AlarmActivity.class));
        final AlarmSetFragment set = fragment(activity, AlarmSetFragment.class);
        waitFor(() -> set.geofenceIds.contains("New Delhi - NDLS"));
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(AlarmActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static void grant(AlarmActivity activity) {
        // Two results of 0, PackageManager.PERMISSION_GRANTED, answer both entries of
        // locationPermissions as if the user allowed them.
        activity.onRequestPermissionsResult(0, activity.locationPermissions, new int[]{0, 0});
    }

    private static Location at(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Sets an alarm for New Delhi at the given km through the start button; returns its stored row. */
    private ArrayList<String> setAlarm(AlarmActivity activity, int km) throws Exception {
        AlarmSetFragment set = fragment(activity, AlarmSetFragment.class);
        // The text must match a list entry exactly, because start rejects a bare "New Delhi" with
        // "Please select the station from the list".
        type(set.stationNameInput, "New Delhi - NDLS");
        // The seek bar's progress becomes the radius in km, stored as the string "3" for a
        // progress of 3.
        set.distanceSeekBar.setProgress(km);
        activity.findViewById(R.id.set_alarm).performClick();
        // waitFor idles the main looper until the confirmation toast appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Alarm has been set"));
        List<ArrayList<String>> rows = new AlarmDatabaseHelper(app).getAllAlarms();
        // This assertion expects exactly one row, so setAlarm is only valid for the first alarm a
        // test sets.
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private List<String> historyRow(AlarmActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // After the pager switches to page 1, row 0 of the history list is drawn fresh with no
        // view to reuse.
        ListView list = fragment(activity, HistoryFragment.class).getView().findViewById(R.id.alarm_history_lv);
        return texts(list.getAdapter().getView(0, null, list));
    }

    /** Play services keeps geofences across tests; drop what a test left. */
    @After
    public void dropGeofences() {
        // A new client is enough here because the removal uses the request ids that the registry
        // still holds.
        LocationServices.GeofencingApi.removeGeofences(new GoogleApiClient.Builder(app).build(), GeofenceRegistry.getRequestIds());
    }

    @Test
    public void alarmRegistersGeofenceWithChosenRadiusAndDeleteRemovesIt() throws Exception {
        AlarmActivity activity = open();
        grant(activity);
        ArrayList<String> row = setAlarm(activity, 3);
        // Column 0 of the stored row is the alarm's id; it is both the geofence request id and the
        // service's "uuid" extra.
        String uuid = row.get(0);
        assertEquals("New Delhi - NDLS", row.get(1));
        assertEquals("3", row.get(2));
        assertTrue(GeofenceRegistry.getRequestIds().contains(uuid));
        // 3 km around New Delhi: 3.5 km north is outside, 2.5 km north inside.
        assertEquals(0, GeofenceRegistry.fireAt(at(NDLS_LAT + 0.0315, NDLS_LNG)));
        // At about 111 km per degree of latitude, 0.0315 × 111 ≈ 3.5 and 0.0225 × 111 ≈ 2.5, so
        // only the second point fires the 3 km fence.
        assertEquals(1, GeofenceRegistry.fireAt(at(NDLS_LAT + 0.0225, NDLS_LNG)));
        // The firing started the transition service, and its intent carries the radius as the
        // string "3", not a number.
        Intent event = shadowOf(app).getNextStartedService();
        assertEquals(GeofenceTransitionsIntentService.class.getName(), event.getComponent().getClassName());
        assertEquals(uuid, event.getStringExtra("uuid"));
        assertEquals("3", event.getStringExtra("kms"));
        // the form is reset for the next alarm
        assertEquals("", fragment(activity, AlarmSetFragment.class).stationNameInput.getText().toString());

        List<String> shown = historyRow(activity);
        // The history row shows its position as "1.", the station, both coordinates and the radius
        // followed by "Kms".
        assertEquals(List.of("1.", "New Delhi - NDLS", "28.643", "77.2194", "3 Kms"), shown);

        ListView list = fragment(activity, HistoryFragment.class).getView().findViewById(R.id.alarm_history_lv);
        View view = list.getAdapter().getView(0, null, list);
        // Deleting from the row drops the geofence and the stored row, and the list's only row
        // becomes the placeholder.
        view.findViewById(R.id.lv_delete).performClick();
        waitFor(() -> "Alarm removed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(GeofenceRegistry.getRequestIds().contains(uuid));
        assertTrue(new AlarmDatabaseHelper(app).getAllAlarms().isEmpty());
        // With no alarms stored, position 0 still draws a placeholder whose index is "0." and
        // whose other fields are " - ".
        assertEquals(List.of("0.", "No alarm set", " - ", " - ", " - "), texts(list.getAdapter().getView(0, null, list)));
    }

    @Test
    public void enterEventNotifiesAndRemovesTheAlarmExitNotifies() throws Exception {
        AlarmActivity activity = open();
        grant(activity);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // 0.018 × 111 ≈ 2.0 km north. That is inside the 5 km radius, and it is the distance the
        // notification later reports as "2.0 KMS". The last known location is set before the
        // alarm.
        Location here = at(NDLS_LAT + 0.018, NDLS_LNG);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        setAlarm(activity, 5);
        assertEquals(1, GeofenceRegistry.fireAt(here));
        Intent event = shadowOf(app).getNextStartedService();

        // The service is created from the intent the geofence started, and its handler is called
        // directly on the test thread.
        GeofenceTransitionsIntentService service = Robolectric.buildService(GeofenceTransitionsIntentService.class, event).create().get();
        service.onHandleIntent(event);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(0) != null);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("You're about to reach your Destination", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("You are 2.0 KMS away from New Delhi - NDLS station.", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(AlarmActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The enter event removes the alarm from the database as well as notifying.
        assertTrue(new AlarmDatabaseHelper(app).getAllAlarms().isEmpty());

        // A hand-built exit event: transition 2 is the Play services exit code, and the station's
        // position is passed as strings. It posts under the same notification id 0, replacing the
        // enter text with "Exited".
        Intent exit = new Intent(app, GeofenceTransitionsIntentService.class)
                .putExtra("com.google.android.location.intent.extra.transition", 2)
                .putExtra("stationLat", "28.643").putExtra("stationLong", "77.2194").putExtra("station", "New Delhi - NDLS");
        Robolectric.buildService(GeofenceTransitionsIntentService.class, exit).create().get().onHandleIntent(exit);
        assertEquals("Exited", shadowOf(nm).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void eachAlarmsEventNamesItsOwnStation() throws Exception {
        AlarmActivity activity = open();
        grant(activity);
        AlarmSetFragment set = fragment(activity, AlarmSetFragment.class);
        // Each pass sets a 1 km alarm. The toast must name the current station, so the second wait
        // cannot pass on the first alarm's toast.
        for (String station : new String[]{"New Delhi - NDLS", "Hazrat Nizamuddin - NZM"}) {
            type(set.stationNameInput, station);
            set.distanceSeekBar.setProgress(1);
            activity.findViewById(R.id.set_alarm).performClick();
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(station));
        }
        // the two stations are 6.9 km apart: arriving at each names that one
        assertEquals(1, GeofenceRegistry.fireAt(at(NDLS_LAT, NDLS_LNG)));
        // Standing on New Delhi fires only its own 1 km fence, because the other station is
        // farther away than either radius.
        assertEquals("New Delhi - NDLS", shadowOf(app).getNextStartedService().getStringExtra("station"));
        // Hazrat Nizamuddin's position, about 6.9 km from New Delhi.
        assertEquals(1, GeofenceRegistry.fireAt(at(28.5884, 77.2536)));
        assertEquals("Hazrat Nizamuddin - NZM", shadowOf(app).getNextStartedService().getStringExtra("station"));
    }

    @Test
    public void startChecksInOrder() throws Exception {
        AlarmActivity activity = open();
        AlarmSetFragment set = fragment(activity, AlarmSetFragment.class);
        View start = activity.findViewById(R.id.set_alarm);
        // The seek bar starts at 5 km.
        assertEquals("Alert before 5 kms", set.distanceText.getText().toString());

        // no location permission: only the request
        type(set.stationNameInput, "Ne");
        // Without permission, start only asks for the two location permissions and shows no toast,
        // even with text entered.
        start.performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        grant(activity);
        // Once permission is granted, the entry "Ne" is still refused as no station.
        start.performClick();
        assertEquals("Please enter a station", ShadowToast.getTextOfLatestToast());
        type(set.stationNameInput, "New Delhi");
        start.performClick();
        assertEquals("Please select the station from the list", ShadowToast.getTextOfLatestToast());

        type(set.stationNameInput, "New Delhi - NDLS");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, start opens a dialog offering the location
        // settings instead of saving.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start.performClick();
        // nextStarted pops one started intent per call, so this drains the earlier requests and
        // the next call returns the settings intent.
        while (nextStarted(activity) != null) {
            // the permission requests so far
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Open Location Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", nextStarted(activity).getAction());

        // The network provider alone passes the location check, which leaves the distance check as
        // the last one: a radius of 0 is refused.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        set.distanceSeekBar.setProgress(0);
        assertEquals("Alert before 0 km", set.distanceText.getText().toString());
        start.performClick();
        assertEquals("Please select a distance", ShadowToast.getTextOfLatestToast());
        // None of the refused starts stored an alarm.
        assertTrue(new AlarmDatabaseHelper(app).getAllAlarms().isEmpty());
    }
}
