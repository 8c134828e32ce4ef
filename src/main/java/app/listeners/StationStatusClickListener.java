/*
 * Opens StationStatusResult for one stop of a route list. It passes "name - code", built from the
 * adapter's name and code lists at the row position, as the src extra.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusClickListener implements View.OnClickListener {
    public final RouteInfoAdapter adapter;
    public final int position;

    public StationStatusClickListener(RouteInfoAdapter routeInfoAdapter, int position) {
        adapter = routeInfoAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The activity is started from the clicked view's own context rather than one stored on
        // the listener.
        final Context context = v.getContext();
        Intent intent = new Intent(context, StationStatusResult.class);
        // The name and code lists are read at the same index, so they must stay aligned row for
        // row.
        intent.putExtra("src", RouteInfoAdapter.getNames(adapter).get(position) + " - " + RouteInfoAdapter.getCodes(adapter).get(position));
        context.startActivity(intent);
    }
}
