package app.listeners;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Delete button handler for one alarm row; it records the row's first column as the selected
 * alarm (its uuid), then connects a client whose callbacks on the adapter act on it.
 */
public class AlarmDeleteListener implements View.OnClickListener {
    public final AlarmHistoryAdapter adapter;
    public final int position;

    public AlarmDeleteListener(AlarmHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Throws if position is past the current list, for example when the list shrank after this
        // listener was attached.
        adapter.alarmUuid = AlarmHistoryAdapter.getItems(adapter).get(position).get(0);
        Activity activity = AlarmHistoryAdapter.getActivity(adapter);
        // Connect a location services client; the adapter's callbacks take over from here
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(adapter.connectionCallbacks);
        builder.addOnConnectionFailedListener(adapter.connectionFailedListener);
        adapter.client = builder.build();
        adapter.client.connect();
    }
}
