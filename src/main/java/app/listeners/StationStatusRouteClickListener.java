/*
 * Route button handler for schedule rows. It splits the row's trainNumber text at its first space
 * into number and name, stores "name-number" under traincode and then opens the route screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusRouteClickListener implements View.OnClickListener {

    public final StationStatusResult.ScheduleAdapter holder;

    public final int position;

    public StationStatusRouteClickListener(StationStatusResult.ScheduleAdapter holder, int position) {

        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        final Intent intent = new Intent(holder.context,
                RouteResult.class);
        // With "12345 Some Express", the number is "12345" and the name, taken from the space
        // onward and trimmed, is "Some Express", giving "Some Express-12345". Text without a space
        // makes substring throw.
        String traincode = holder.trains.get(position).get("trainNumber").substring(0,
                holder.trains.get(position).get("trainNumber").indexOf(" ")).trim();
        String trainname = holder.trains.get(position).get("trainNumber").substring(
                holder.trains.get(position).get("trainNumber").indexOf(" "),
                holder.trains.get(position).get("trainNumber").length()).trim();
        String src= trainname+"-"+traincode;
        // commit persists the value synchronously before the activity is started.
        holder.prefs.edit().putString("traincode", src).commit();
        System.out.println("train;;;;;;;;;;;;;;"+trainname+"-"+traincode);
        holder.context.startActivity(intent);
    }
}
