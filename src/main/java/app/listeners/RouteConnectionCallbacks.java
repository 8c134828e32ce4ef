package app.listeners;

import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.R;

/**
 * Connection callbacks for the host's client: on connect, looks up the host's selected alarm; on
 * suspension, warns the user and clears that selection.
 */
public class RouteConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final AlarmHistoryAdapter host;
    private String suspendedUuid;

    public RouteConnectionCallbacks(AlarmHistoryAdapter host) {
        this.host = host;
    }

    @Override
    public void onConnected(Bundle bundle) {
        List<String> places = new ArrayList<>();
        if ((this.host.alarmUuid == null || this.host.alarmUuid.isEmpty()) && this.suspendedUuid != null) {
            this.host.alarmUuid = this.suspendedUuid;
        }
        this.suspendedUuid = null;
        places.add(this.host.alarmUuid);
        // The list always holds exactly one entry here, so this check never skips the lookup.
        if (places.size() > 0) {
            LocationServices.GeofencingApi.removeGeofences(this.host.client, places).setResultCallback(new GeofenceRemovedCallback(this));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("ADAPTER-- Connecting to GoogleApiClient suspended.");
        Toasty.error(
                AlarmHistoryAdapter.getActivity(this.host),
                AlarmHistoryAdapter.getActivity(this.host).getResources().getString(R.string.toast_detect_error_gac),
                Toast.LENGTH_LONG).show();
        // The selection is cleared, but the old uuid is kept so that a later reconnect still
        // looks it up.
        if (this.host.alarmUuid != null && !this.host.alarmUuid.isEmpty()) {
            this.suspendedUuid = this.host.alarmUuid;
        }
        this.host.alarmUuid = "";
    }
}
