package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;

/**
 * Dismisses the options dialog and opens live status for the selected favourite.
 */
public class FavoriteLiveStatusDialogListener implements View.OnClickListener {

    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public FavoriteLiveStatusDialogListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent route = new Intent(holder.adapter.activity,
                LiveStatusRsult.class);
        // Sent as "stationname - traincode" in the "src" extra.
        route.putExtra("src", holder.adapter.trains.get(holder.position)
                .get("stationname")
                + " - "
                + holder.adapter.trains.get(holder.position).get("traincode"));
        holder.adapter.activity.startActivity(route);
    }
}
