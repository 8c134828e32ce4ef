/*
 * Checks the alarm form on the owning fragment and, when every check passes, builds a geofence
 * around the chosen station and starts a Google Play services client. Checks run in a fixed order,
 * and each failure shows a warning or dialog and returns: location permission, station text,
 * location providers, then distance. The fragment's fields hold all shared state. Input views and
 * station lists are read from them, while coordinates, distance, alarm id, geofence list and API
 * client are written back for the connection callbacks to use.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.UUID;

import lanrotra.livetrainstatus.AlarmActivity;
import lanrotra.livetrainstatus.R;

public class AlarmStartClickListener implements View.OnClickListener {

    public final AlarmSetFragment owner;

    public AlarmStartClickListener(AlarmSetFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Without permission the request is started and the click ends, so the user must tap again
        // once it is granted.
        if (!((AlarmActivity) owner.getActivity()).locationGranted) {
            ((AlarmActivity) owner.getActivity()).requestLocationPermissions();
            return;
        }
        if (owner.stationNameInput.getText().toString().trim().isEmpty() || owner.stationNameInput.getText().toString().trim().length() < 3) {
            es.dmoral.toasty.Toasty.warning(owner.getActivity(), owner.getResources().getString(R.string.toast_select_station), Toast.LENGTH_LONG).show();
            return;
        } else if (owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim()) < 0) {
            es.dmoral.toasty.Toasty.warning(owner.getActivity(), owner.getResources().getString(R.string.toast_select_station_list), Toast.LENGTH_LONG).show();
            return;
        }

        LocationManager lm = (LocationManager) owner.getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // A provider query that throws counts as disabled, so an error in either query still leads
        // to the settings dialog when neither provider is reported on.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getActivity());
            dialog.setTitle(owner.getResources().getString(R.string.location_service_disabled));
            dialog.setMessage(owner.getResources().getString(R.string.msg_alarm_location_service));
            dialog.setCancelable(true);
            dialog.setPositiveButton("Open Location Settings", new LocationSettingsOpener(this));
            dialog.show();
            return;
        }


        // Progress is the distance in kilometres and zero is rejected, so a seek bar at 5 gives a
        // 5000 m radius.
        owner.alertDistanceKm = owner.distanceSeekBar.getProgress();

        if (owner.alertDistanceKm == 0) {
            es.dmoral.toasty.Toasty.warning(owner.getActivity(), owner.getResources().getString(R.string.toast_select_distance), Toast.LENGTH_LONG).show();
            return;
        }


        owner.latitude = Double.parseDouble(owner.stationNames.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));
        owner.longitude = Double.parseDouble(owner.stationCodeList.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));

        owner.targetLatitude = Double.parseDouble(owner.stationNames.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));
        owner.targetLongitude = Double.parseDouble(owner.stationCodeList.get(owner.geofenceIds.indexOf(owner.stationNameInput.getText().toString().trim())));

        // A fresh random id on each click keeps each alarm's geofence request distinct.
        owner.alarmUuid = UUID.randomUUID().toString();
        // Distance is chosen in kilometres, the geofence radius is in metres
        float radius = owner.alertDistanceKm * 1000;
        if (owner.alarmUuid == null) {
            throw new IllegalArgumentException("Request ID not set.");
        }
        // The geofence fires on entering the circle and never expires on its own.
        Geofence geofence = new Geofence.Builder().setRequestId(owner.alarmUuid).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setCircularRegion(owner.latitude, owner.longitude, radius).setExpirationDuration(Geofence.NEVER_EXPIRE).build();

        // The request holds only the new alarm's geofence; earlier alarms keep theirs.
        owner.geofenceList.removeAll(owner.geofenceList);
        owner.geofenceList.add(geofence);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(owner.getActivity());
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(AlarmSetFragment.getConnectionCallbacks(owner));
        builder.addOnConnectionFailedListener(AlarmSetFragment.getConnectionFailedListener(owner));
        owner.apiClient = builder.build();

        // connect() returns at once, and further work happens in the callbacks the fragment
        // supplied.
        owner.apiClient.connect();
    }
}
