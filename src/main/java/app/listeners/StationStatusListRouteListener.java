/*
 * Click handler for a row of the station status train list. It saves "name-number" for that row
 * under the traincode preference, then opens the route screen with no extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusListRouteListener  implements View.OnClickListener {

    public final StationStatusResult.TrainListAdapter holder;

    public final int position;

    public StationStatusListRouteListener(final StationStatusResult.TrainListAdapter holder, final int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        final Intent intent = new Intent(holder.context, RouteResult.class);
        // Both values are trimmed: trainNo " 12345 " and trainName "Some Express" give "Some
        // Express-12345".
        final String traincode = holder.trains.get(position).get("trainNo").trim();
        final String trainname = holder.trains.get(position).get("trainName").trim();
        final String src = trainname + "-" + traincode;
        // commit writes synchronously, so the value is stored before the route screen starts.
        holder.prefs.edit().putString("traincode",src).commit();
        System.out.println("train;;;;;;;;;;;;;;" + trainname + "-" + traincode);
        holder.context.startActivity(intent);
    }
}
