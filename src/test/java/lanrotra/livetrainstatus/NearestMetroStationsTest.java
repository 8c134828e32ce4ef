/*
 * Tests the nearest-station search. NearestMetroStations checks location permission and whether a
 * position is available. Its search button starts NearestMetroStationInfo with the latitude,
 * longitude and chosen radius. That screen lists the stations within the radius, sorted by
 * distance, and each row opens a station's live status. The helper device sets up the shadow
 * LocationManager before a screen starts or resumes. The helper answer returns permission results
 * through onRequestPermissionsResult. The helper rows reduces the result list to "name|distance"
 * strings, and opened drains the started intents so that each check sees only new ones.
 */
package lanrotra.livetrainstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Nearest stations: NearestMetroStations → NearestMetroStationInfo over the bundled station table. */
@RunWith(RobolectricTestRunner.class)
public class NearestMetroStationsTest extends AppTestBase {

    /**
     * Both location permissions are always granted and answered together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Location on, with the network provider's last fix at the given point (null: providers off). */
    private void device(Double lat, Double lng) {
        // GPS is always off, and location and the network provider are on only when a latitude is
        // given. The fix is stamped with the current time, so it is not an old reading.
        ShadowLocationManager lm = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        lm.setLocationEnabled(lat != null);
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, lat != null);
        if (lat != null) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
    }

    /** The system's answer to the screen's permission request. */
    private static void answer(NearestMetroStations screen, int result) {
        // Every requested permission gets the same result, sent under the last request's code.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, results);
    }

    /** Rows of the result list: "name|distance". */
    private static List<String> rows(NearestMetroStationInfo info) {
        List<String> out = new ArrayList<String>();
        ListView list = (ListView) info.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view.
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.list_item)).getText() + "|" + ((TextView) row.findViewById(R.id.distance)).getText());
        }
        return out;
    }

    /** Actions (or classes) of the intents the screen started since the last call. */
    private static List<String> opened(NearestMetroStations screen) {
        List<String> out = new ArrayList<String>();
        for (Intent i = nextStarted(screen); i != null; i = nextStarted(screen)) {
            // Explicit intents with no action are reported by class name, and all others by
            // action. An intent with both a component and an action counts as its action.
            out.add(i.getComponent() != null && i.getAction() == null ? i.getComponent().getClassName() : i.getAction());
        }
        return out;
    }

    private static NearestMetroStationInfo info(Intent intent) throws Exception {
        final NearestMetroStationInfo info = start(NearestMetroStationInfo.class, intent);
        // The toolbar and action bar being present shows that the screen has finished setting up
        // its views.
        waitFor(() -> info.findViewById(R.id.toolbar) != null && info.getSupportActionBar() != null);
        return info;
    }

    @Test
    public void stationsWithinTheRadiusOfTheDeviceAreListedAndOpenTheLiveStation() throws Exception {
        // Permission is granted and a position set before the screen starts, so the settings
        // button is hidden from the start.
        shadowOf(app).grantPermissions(LOCATION);
        device(28.6139, 77.2090); // Connaught Place, Delhi
        NearestMetroStations screen = start(NearestMetroStations.class, new Intent(app, NearestMetroStations.class));
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.GONE, screen.settingButton.getVisibility());
        ((DiscreteSeekBar) screen.findViewById(R.id.discrete2)).setProgress(10);
        assertEquals("Station Radius :- 10 KMs", screen.distanceText.getText().toString());

        screen.searchButton.performClick();
        Intent search = nextStarted(screen);
        assertEquals(NearestMetroStationInfo.class.getName(), search.getComponent().getClassName());
        NearestMetroStationInfo info = info(search);
        List<String> rows = rows(info);
        // Exactly two stations lie within 10 km of this point. The nearer one's distance only has
        // to have two decimal places.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("New Delhi\\|\\d+\\.\\d\\d KMs"));
        assertEquals("Hazrat Nizamuddin|5.19 KMs", rows.get(1)); // about 5.2 km from Connaught Place
        // The pattern removes everything up to "|" and the " KMs" suffix. For example, "Hazrat
        // Nizamuddin|5.19 KMs" becomes 5.19.
        double first = Double.parseDouble(rows.get(0).replaceAll(".*\\|| KMs", ""));
        double second = Double.parseDouble(rows.get(1).replaceAll(".*\\|| KMs", ""));
        // Rows are sorted nearest first, and every distance must be positive and within the
        // radius.
        assertTrue(rows.toString(), 0 < first && first < second && second <= 10);

        ListView list = (ListView) info.findViewById(R.id.recyclerview);
        // Tapping row 1 opens that station's live status with "name - code" as its "src" extra.
        list.getAdapter().getView(1, null, list).findViewById(R.id.lv).performClick();
        Intent live = nextStarted(info);
        assertEquals(StationStatusResult.class.getName(), live.getComponent().getClassName());
        assertEquals("Hazrat Nizamuddin - NZM", live.getStringExtra("src"));
    }

    @Test
    public void permissionGrantedOnTheFirstRunAndLocationTurnedOnInTheSettingsAreUsedOnReturn() throws Exception {
        // The screen starts with no provider and no fix, and the permission is granted only after
        // it has started.
        device(null, null);
        ActivityController<NearestMetroStations> controller = Robolectric.buildActivity(NearestMetroStations.class, new Intent(app, NearestMetroStations.class)).setup();
        NearestMetroStations screen = controller.get();
        shadowOf(app).grantPermissions(LOCATION);
        answer(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals(View.VISIBLE, screen.settingButton.getVisibility());
        screen.settingButton.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(screen).getAction());
        device(28.6139, 77.2090); // turned on in the settings, then back
        // Running the full return lifecycle lets the screen see the newly enabled location, which
        // hides the settings button again.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, screen.settingButton.getVisibility());

        screen.searchButton.performClick();
        Intent search = nextStarted(screen);
        assertEquals(NearestMetroStationInfo.class.getName(), search.getComponent().getClassName());
        // The search intent carries the new fix's coordinates, compared to within 1e-6 degrees.
        assertEquals(28.6139, search.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(77.2090, search.getDoubleExtra("longitude", 0), 1e-6);
    }

    @Test
    public void withoutPermissionOrPositionTheSearchIsRefused() throws Exception {
        device(null, null);
        NearestMetroStations screen = start(NearestMetroStations.class, new Intent(app, NearestMetroStations.class));
        // With no provider, both the notice text and the settings button are shown, even before
        // permission is answered.
        assertEquals(View.VISIBLE, screen.locationText.getVisibility());
        assertEquals(View.VISIBLE, screen.settingButton.getVisibility());
        screen.settingButton.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(screen).getAction());

        answer(screen, PackageManager.PERMISSION_DENIED);
        // Draining the intents here leaves only those started by the next click to be checked.
        opened(screen);
        Object asked = shadowOf(screen).getLastRequestedPermission();
        screen.searchButton.performClick();
        // asked again, nothing opened
        assertTrue(asked != shadowOf(screen).getLastRequestedPermission());
        assertTrue(!opened(screen).contains(NearestMetroStationInfo.class.getName()));
        assertEquals("Please provide location permissions to access this feature.", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(LOCATION);
        // Granting the permission without a position still refuses the search, this time with a
        // different toast.
        answer(screen, PackageManager.PERMISSION_GRANTED);
        screen.searchButton.performClick();
        assertTrue(!opened(screen).contains(NearestMetroStationInfo.class.getName()));
        assertEquals("Your device could not get your location. Please restart the App and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noStationOutsideTheRadiusIsListed() throws Exception {
        // in Kanpur (Kanpur Central is the last station of the table) with a 10 km radius: only that station
        NearestMetroStationInfo info = info(new Intent(app, NearestMetroStationInfo.class)
                .putExtra("latitude", 26.4499).putExtra("longitude", 80.3319).putExtra("seekbar", 10));
        List<String> rows = rows(info);
        assertEquals(rows.toString(), 1, rows.size());
        // The distance has a single digit before the point, so it is under 10 km.
        assertTrue(rows.get(0), rows.get(0).matches("Kanpur Central\\|\\d\\.\\d\\d KMs"));

        // in the sea off Gujarat: the "no nearby station" layout
        NearestMetroStationInfo none = info(new Intent(app, NearestMetroStationInfo.class)
                .putExtra("latitude", 20.0).putExtra("longitude", 68.0).putExtra("seekbar", 100));
        // The "no nearby station" layout has no result list, so findViewById returns null.
        assertNull(none.findViewById(R.id.recyclerview));
    }
}
