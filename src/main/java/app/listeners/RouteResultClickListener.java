/*
 * Opens RouteResult for one row of the cancelled trains list. The row's trainno value is split at
 * its first space into a number and a name. "name - number" is saved under traincode in shared
 * preferences before the activity starts.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.RouteResult;

public class RouteResultClickListener implements View.OnClickListener {
    public final CancelledTrainsFragment2.CancelledTrainsAdapter holder;
    public final int position;

    public RouteResultClickListener(CancelledTrainsFragment2.CancelledTrainsAdapter cancelledTrainsAdapter, int position) {
        holder = cancelledTrainsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.outer.getActivity(), RouteResult.class);
        // The text before the first space is the number, e.g. "12345 (Night Mail)" gives "12345";
        // with no space, indexOf returns -1 and substring throws.
        String trainNumber = holder.items.get(position).get("trainno").substring(0, holder.items.get(position).get("trainno").indexOf(" ")).trim();
        // The rest after the first space, with parentheses removed, becomes the name, e.g. "Night
        // Mail".
        String trainName = holder.items.get(position).get("trainno").substring(holder.items.get(position).get("trainno").indexOf(" ") + 1, holder.items.get(position).get("trainno").length()).replace("(", "").replace(")", "");
        // commit writes synchronously, so the value is stored before the new activity starts.
        holder.prefs.edit().putString("traincode", ActivityHelper.appendWith(trainName, " - ", trainNumber).toString()).commit();
        System.out.println("tranin;;;;;;;;;;;;;;" + trainName + " - " + trainNumber);
        // The intent carries no extras; the train is passed only through the saved preference.
        holder.outer.startActivity(intent);
    }
}
