/*
 * Opens RouteResult for one diverted-train row. The row's "trainno" is split at its first space:
 * the part before it is the number, and the rest with square brackets removed is the name. "name -
 * number" is committed to prefs under "traincode" before the screen starts.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.TrainDiverted;

public class TrainRouteClickListener implements View.OnClickListener {
    public final TrainDiverted.DivertedAdapter adapter;
    public final int position;

    public TrainRouteClickListener(TrainDiverted.DivertedAdapter divertedAdapter, int position) {
        this.adapter = divertedAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.outer, RouteResult.class);
        String temptrainno = "";
        String temptrainname = "";

        // With no space, indexOf gives -1 and substring throws. Example: "12345 [Express]" gives
        // "12345" here and "Express" below, stored as "Express - 12345".
        temptrainno = adapter.divertedList.get(position).get("trainno").substring(0, adapter.divertedList.get(position).get("trainno").indexOf(" ")).trim();
        temptrainname = adapter.divertedList.get(position).get("trainno").substring(adapter.divertedList.get(position).get("trainno").indexOf(" ") + 1, adapter.divertedList.get(position).get("trainno").length()).replace("[", "").replace("]", "");
        adapter.prefs.edit().putString("traincode", temptrainname + " - " + temptrainno).commit();
        System.out.println("tranin;;;;;;;;;;;;;;" + temptrainname + " - " + temptrainno);
        adapter.outer.startActivity(intent);

    }
}
