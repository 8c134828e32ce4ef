package app.listeners;

import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.toast.ToastHelper;
import lanrotra.livetrainstatus.R;

/**
 * Connection callbacks for the host's client: on connect, looks up the host's selected station; on
 * suspension, warns the user and clears that selection.
 */
public class RouteConnectionCallbacks implements c.f.b.a.e.a.e_2.b_2 {
    public final TrackerActivity host;

    public RouteConnectionCallbacks(TrackerActivity host) {
        this.host = host;
    }

    @Override
    public void a(Bundle bundle) {
        List<String> places = new ArrayList<>();
        places.add(this.host.selectedStation);
        // The list always holds exactly one entry here, so this check never skips the lookup.
        if (places.size() > 0) {
            c.f.b.a.i.b_2 fetcher = c.f.b.a.i.g_2.e;
            c.f.b.a.e.a.e_2 client = this.host.client;
            ((c.f.b.a.h.f.f_2) fetcher).a(client, places).a(new PlaceResultCallback(this));
        }
    }

    @Override
    public void b(int i) {
        System.out.println("ADAPTER-- Connecting to GoogleApiClient suspended.");
        ToastHelper.makeText(
                TrackerActivity.contextOf(this.host),
                TrackerActivity.contextOf(this.host).getResources().getString(R.string.toast_detect_error_gac),
                Toast.LENGTH_LONG).show();
        // Clearing the selection means a later reconnect looks up an empty string rather than the
        // old station.
        this.host.selectedStation = "";
    }
}
