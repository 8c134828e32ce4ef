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
        Intent route = new Intent(holder.owner.activity,
                LiveStatusRsult.class);
        // Sent as "stationname - traincode" in the "src" extra.
        route.putExtra("src", holder.owner.trains.get(holder.selectedIndex)
                .get("stationname")
                + " - "
                + holder.owner.trains.get(holder.selectedIndex).get("traincode"));
        holder.owner.activity.startActivity(route);
    }
}
