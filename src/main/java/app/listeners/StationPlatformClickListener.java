/*
 * Click handler in the more-options dialog that closes the dialog and opens the platform enquiry
 * screen for the selected row. It sends the row's code as the train number and its station name as
 * the train name.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class StationPlatformClickListener implements View.OnClickListener {
    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public StationPlatformClickListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // An exception while reading the row or starting the screen is caught, so a bad row leaves
        // the dialog closed and nothing opened.
        try {
            Intent i = new Intent(holder.adapter.activity, PlatformEnquiryDetails.class);
            i.putExtra("train_no", holder.adapter.trains.get(holder.position).get("traincode").trim());
            i.putExtra("train_name", holder.adapter.trains.get(holder.position).get("stationname").trim());
            holder.adapter.activity.startActivity(i);
        }
        catch (Exception e)
        {}
    }
}
