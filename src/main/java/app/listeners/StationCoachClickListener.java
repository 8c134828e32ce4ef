/*
 * Click handler in the more-options dialog that closes the dialog and opens the coach-position
 * screen for the selected row. It passes the row's code and a 'name - code' label.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.CoachLocatorDetails;

public class StationCoachClickListener implements View.OnClickListener {
    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public StationCoachClickListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String coach_name = holder.adapter.trains.get(holder.position).get("stationname") + " - " + holder.adapter.trains.get(holder.position).get("traincode");
        // Takes whatever follows the last hyphen, so 'Mail - 12345' yields '12345' after trimming.
        // A code that itself contains a hyphen would be cut at that hyphen.
        String coach_no = coach_name.substring(coach_name.lastIndexOf("-") + 1, coach_name.length());

        Intent i=new Intent(holder.adapter.activity, CoachLocatorDetails.class);
        i.putExtra("coach_no",coach_no.trim());
        i.putExtra("coach_name",coach_name.trim());

        holder.adapter.activity.startActivity(i);
    }
}
