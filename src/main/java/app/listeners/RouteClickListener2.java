/*
 * Click handler for one row of the rescheduled-trains list. It saves the row's train as "name -
 * number" under the traincode preference, then opens the route result screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;
import lanrotra.livetrainstatus.TrainRescheduled;

public class RouteClickListener2 implements View.OnClickListener {
    public final TrainRescheduled.RescheduleAdapter adapter;
    public final int position;

    public RouteClickListener2(TrainRescheduled.RescheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.activity, RouteResult.class);
        // The trainno value must contain a space: the number is the text before the first space,
        // and the name is the rest with parentheses removed, so "12345 (Some Express)" gives 12345
        // and Some Express.
        String trainNo = adapter.items.get(position).get("trainno").substring(0, adapter.items.get(position).get("trainno").indexOf(" ")).trim();
        String trainName = adapter.items.get(position).get("trainno").substring(adapter.items.get(position).get("trainno").indexOf(" ") + 1, adapter.items.get(position).get("trainno").length()).replace("(", "").replace(")", "");
        final StringBuilder sb = new StringBuilder();
        sb.append(trainName);
        sb.append(" - ");
        sb.append(trainNo);
        // commit writes synchronously, so the value "Some Express - 12345" is stored before
        // startActivity runs.
        adapter.prefs.edit().putString("traincode", sb.toString()).commit();
        System.out.println("tranin;;;;;;;;;;;;;;" + trainName + " - " + trainNo);
        adapter.context.startActivity(intent);
    }
}
