/*
 * On a tap of a train result's options control, builds a dialog with six actions. Each action has
 * its own listener, given this object and the dialog, so it can reach the adapter and the row
 * position.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanrotra.livetrainstatus.R;

public class MoreOptionsClickListener implements View.OnClickListener {
    public int selectedIndex;
    public final int position;
    public final TrainResultAdapter adapter;

    public MoreOptionsClickListener(TrainResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built from the adapter's activity on every tap.
        Dialog dialog = new Dialog(this.adapter.activity);
        // The layout must hold the title and all six option rows. Otherwise findViewById returns
        // null and the calls on the results throw.
        dialog.setContentView(R.layout.dialog_train_result_options);
        ((TextView) dialog.findViewById(R.id.title)).setText(this.adapter.activity.getResources().getString(R.string.more_options));
        ((LinearLayout) dialog.findViewById(R.id.dialog_schedule)).setOnClickListener(new FavoriteRouteDialogListener(this, dialog));
        ((LinearLayout) dialog.findViewById(R.id.dialog_live_status)).setOnClickListener(new FavoriteLiveStatusDialogListener(this, dialog));
        ((LinearLayout) dialog.findViewById(R.id.dialog_seat_availability)).setOnClickListener(new SeatQueryClickListener(this, dialog));
        ((LinearLayout) dialog.findViewById(R.id.dialog_fare_enquiry)).setOnClickListener(new FareEnquiryResultClickListener(this, dialog));
        ((LinearLayout) dialog.findViewById(R.id.dialog_coach_locator)).setOnClickListener(new StationCoachClickListener(this, dialog));
        ((LinearLayout) dialog.findViewById(R.id.dialog_platforn)).setOnClickListener(new StationPlatformClickListener(this, dialog));
        dialog.show();
    }
}
