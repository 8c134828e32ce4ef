/*
 * Reports a failed Google API client connection to the user and clears the owner adapter's alarm
 * selection. The error toast is shown on the activity the owner adapter belongs to, and the
 * selection is reset afterwards so the failed attempt leaves no alarm selected.
 */
package app.listeners;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.R;

public class ConnectionFailedListener implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    public final AlarmHistoryAdapter owner;

    public ConnectionFailedListener(AlarmHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
        // A log line on standard output only; it has no effect on the handling.
        System.out.println("ADAPTER-- onConnectionFailed");

        Toasty.error(AlarmHistoryAdapter.getActivity(owner), 
                AlarmHistoryAdapter.getActivity(owner).getResources().getString(R.string.toast_detect_error_conn),
                Toast.LENGTH_LONG).show();
        // Resets the selection to empty rather than null, so later string checks on
        // alarmUuid still work.
        owner.alarmUuid = "";
    }
}
