/*
 * Opens the live status screen for a train list row. A single "src" extra is built from the row's
 * stationname, " - " and traincode, e.g. "ABC - 12345".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class  TrainListLiveStatusListener implements View.OnClickListener {

    public final TrainResultAdapter adapter;

    public final int position;

    public TrainListLiveStatusListener(final TrainResultAdapter adapter, final int position) {

        this.adapter  = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        final Intent intent=new Intent(adapter.activity, LiveStatusRsult.class);
        // Both values come from the row map at the stored position, so the adapter's list must
        // still hold that row.
        intent.putExtra("src", adapter.trains.get(position).get("stationname") + " - " + adapter.trains.get(position).get("traincode"));
        adapter.activity.startActivity(intent);
    }
}
