package app.listeners;

import android.app.Activity;
import android.view.View;

/**
 * Delete button handler for one alarm row; it records the row's first column as the selected
 * station, then connects a client whose callbacks on the adapter act on it.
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
        adapter.selectedStation = AlarmHistoryAdapter.getItems(adapter).get(position).get(0);
        Activity activity = AlarmHistoryAdapter.getActivity(adapter);
        // Connect a location services client; the adapter's callbacks take over from here
        c.f.b.a.e.a.e_2.a_2 builder = new c.f.b.a.e.a.e_2.a_2(activity);
        builder.a((c.f.b.a.e.a.a_2) c.f.b.a.i.g_2.c_4);
        builder.a(adapter.connectionCallbacks);
        builder.a(adapter.connectionFailedListener);
        adapter.client = builder.a();
        adapter.client.a();
    }
}
