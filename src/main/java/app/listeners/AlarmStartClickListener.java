package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import java.util.UUID;

import lanrotra.livetrainstatus.AlarmActivity;
import lanrotra.livetrainstatus.R;

/**
 * Validates the alarm form, then builds a single geofence around the chosen station and connects
 * the API client that registers it.
 */
public class AlarmStartClickListener implements View.OnClickListener {

    public final AlarmSetFragment owner;

    public AlarmStartClickListener(AlarmSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Without location permission it only asks for it; the user has to tap again after
        // granting.
        if (!((AlarmActivity) owner.c()).locationGranted) {
            ((AlarmActivity) owner.c()).requestLocationPermissions();
            return;
        }
        // Names shorter than three characters are rejected, and so is any name not found exactly,
        // after trimming, in geofenceIds.
        if (owner.stationNameInput.getText().toString().trim().isEmpty() || owner.stationNameInput.getText().toString().trim().length() < 3) {
            d.a.a.e_2.c(owner.c(), owner.w().getString(R.string.toast_select_station), Toast.LENGTH_LONG).show();
            return;
        } else if (owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim()) < 0) {
            d.a.a.e_2.c(owner.c(), owner.w().getString(R.string.toast_select_station_list), Toast.LENGTH_LONG).show();
            return;
        }

        LocationManager lm = (LocationManager) owner.c().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Provider checks that throw are read as disabled; the alarm needs GPS or network location
        // to be on.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner.c());
            dialog.setTitle(owner.w().getString(R.string.location_service_disabled));
            dialog.setMessage(owner.w().getString(R.string.msg_alarm_location_service));
            dialog.setCancelable(true);
            dialog.setPositiveButton("Open Location Settings", new LocationSettingsOpener(this));
            dialog.show();
            return;
        }


        owner.selectedDistance = owner.distanceSeekBar.getProgress();

        // A seek bar at 0 would give a zero radius geofence, so a distance must be picked.
        if (owner.selectedDistance == 0) {
            d.a.a.e_2.c(owner.c(), owner.w().getString(R.string.toast_select_distance), Toast.LENGTH_LONG).show();
            return;
        }


        // Coordinates are read from stationNames and stationCodes at the index of the station's
        // name in geofenceIds, so all three lists must stay index-aligned and hold numeric text in
        // the first two.
        owner.latitude = Double.parseDouble(owner.stationNames.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));
        owner.longitude = Double.parseDouble(owner.stationCodes.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));

        owner.targetLatitude = Double.parseDouble(owner.stationNames.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));
        owner.targetLongitude = Double.parseDouble(owner.stationCodes.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));

        double latitude = owner.latitude;
        double longitude = owner.longitude;
        int distance = owner.selectedDistance;
        owner.requestId = UUID.randomUUID().toString();
        String requestId = owner.requestId;
        // Distance is chosen in kilometres, the geofence radius is in metres
        float radius = distance * 1000;
        if (requestId == null) {
            throw new IllegalArgumentException("Request ID not set.");
        }
        c.f.b.a.h.f.F geofence = new c.f.b.a.h.f.F(requestId, 1, (short) 1, latitude, longitude, radius, -1L, 0, -1);

        // Only one geofence is ever kept; starting a new alarm replaces the old one.
        owner.geofences.removeAll(owner.geofences);
        owner.geofences.add(geofence);

        c.f.b.a.e.a.e_2.a_2 builder = new c.f.b.a.e.a.e_2.a_2(owner.c());
        builder.a((c.f.b.a.e.a.a_2) c.f.b.a.i.g_2.c_4);
        builder.a(AlarmSetFragment.getConnectionCallbacks(owner));
        builder.a(AlarmSetFragment.getConnectionFailedListener(owner));
        owner.apiClient = builder.a();

        // Registration goes on in the connection callbacks once this connect finishes.
        owner.apiClient.a();
    }
}
