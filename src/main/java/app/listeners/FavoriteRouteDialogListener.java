package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;

/**
 * Dismisses the options dialog and opens the route screen for the selected favourite.
 */
public class FavoriteRouteDialogListener implements View.OnClickListener {

    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public FavoriteRouteDialogListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent route = new Intent(holder.adapter.activity,
                RouteResult.class);
        // The same "stationname - traincode" value is stored under both "src5" and "traincode".
        holder.adapter.prefs.edit().putString("src5",
                holder.adapter.trains.get(holder.position).get("stationname")
                        + " - " + holder.adapter.trains.get(holder.position)
                        .get("traincode")).commit();

        holder.adapter.prefs.edit().putString("traincode",
                holder.adapter.trains.get(holder.position).get("stationname")
                        + " - " + holder.adapter.trains.get(holder.position)
                        .get("traincode")).commit();
        // Launched after both commits, so the route screen sees the new values.
        holder.adapter.activity.startActivity(route);
    }
}
