package app.listeners;

import android.widget.Toast;

import app.toast.ToastHelper;
import lanrotra.livetrainstatus.R;

public class ConnectionFailedListener implements c.f.b.a.e.a.e_2.c_2 {
    public final AlarmHistoryAdapter owner;

    public ConnectionFailedListener(AlarmHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.f.b.a.e.b_2 result) {
        System.out.println("ADAPTER-- onConnectionFailed");

        ToastHelper.makeText(AlarmHistoryAdapter.getActivity(owner), 
                AlarmHistoryAdapter.getActivity(owner).getResources().getString(R.string.toast_detect_error_conn),
                Toast.LENGTH_LONG).show();
        // Resets the selection to empty rather than null, so later string checks on
        // selectedStation still work.
        owner.selectedStation = "";
    }
}
