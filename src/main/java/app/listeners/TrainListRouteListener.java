/*
 * For a train list row, stores stationname and traincode joined by a bare hyphen under the
 * traincode preference, then opens the route screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;

public class TrainListRouteListener  implements View.OnClickListener {

    public final TrainResultAdapter adapter;

    public final int position;

    public TrainListRouteListener(final TrainResultAdapter adapter, final int position){

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        final Intent intent=new Intent(adapter.activity,
                RouteResult.class);
        // Unlike the live status extra, the joiner has no spaces: "ABC-12345". commit stores it
        // before the activity is started.
        adapter.prefs.edit().putString("traincode",adapter.trains.get(position).get("stationname")+"-"+adapter.trains.get(position).get("traincode")).commit();
        System.out.println("tranin;;;;;;;;;;;;;;"+adapter.trains.get(position).get("traincode"));
        adapter.activity.startActivity(intent);
    }
}
