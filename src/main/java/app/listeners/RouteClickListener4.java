/*
 * Opens the route screen for a cancelled train row after saving that train as "name - code" under
 * the traincode preference.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;

public class RouteClickListener4 implements View.OnClickListener {
    public final int position;
    public final CancelledTrainsFragment.CancelledTrainsAdapter adapter;

    public RouteClickListener4(CancelledTrainsFragment.CancelledTrainsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.getFragment().getActivity(), RouteResult.class);
        // trainno has the form "code (name)". For "12951 (Express)", the text before the first
        // space gives 12951, and the rest with its brackets removed gives Express, saved as
        // "Express - 12951". With no space, indexOf returns -1 and substring throws.
        String trainCode = this.adapter.trains.get(this.position).get("trainno").substring(0, this.adapter.trains.get(this.position).get("trainno").indexOf(" ")).trim();
        String trainName = this.adapter.trains.get(this.position).get("trainno").substring(this.adapter.trains.get(this.position).get("trainno").indexOf(" ") + 1, this.adapter.trains.get(this.position).get("trainno").length()).replace("(", "").replace(")", "");
        this.adapter.preferences.edit().putString("traincode", trainName + " - " + trainCode).commit();
        System.out.println("tranin;;;;;;;;;;;;;;" + trainName + " - " + trainCode);
        this.adapter.getFragment().startActivity(i);
    }
}
