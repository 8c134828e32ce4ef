/*
 * Opens a custom dialog of further actions for one train result row: schedule, seat availability,
 * live status, fare enquiry, coach locator and platform. Each option's listener receives this
 * object, giving it the adapter and position, and also the dialog itself.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanrotra.livetrainstatus.R;

public class RouteOptionsClickListener implements View.OnClickListener {
    public final TrainResultAdapter adapter;
    public final int position;
    public int temp;

    public RouteOptionsClickListener(TrainResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {

        // The dialog is built on the adapter's activity, which also supplies the title string.
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setContentView(R.layout.dialog_train_result_options);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText(adapter.activity.getResources().getString(R.string.more_options));
        LinearLayout schedule = (LinearLayout) dialog.findViewById(R.id.dialog_schedule);
        // Each option is a LinearLayout in dialog_train_result_options, looked up by id and given
        // its own listener.
        schedule.setOnClickListener(new RouteSaveClickListener(this, dialog));

        LinearLayout seatAvailablity = (LinearLayout) dialog.findViewById(R.id.dialog_seat_availability);
        seatAvailablity.setOnClickListener(new SeatQueryClickListener2(this, dialog));

        LinearLayout liveStatus = (LinearLayout) dialog.findViewById(R.id.dialog_live_status);
        liveStatus.setOnClickListener(new LiveStatusClickListener3(this, dialog));


        LinearLayout fareEnquiry = (LinearLayout) dialog.findViewById(R.id.dialog_fare_enquiry);
        fareEnquiry.setOnClickListener(new FareEnquiryClickListener2(this, dialog));

        LinearLayout coachLocator = (LinearLayout) dialog.findViewById(R.id.dialog_coach_locator);
        coachLocator.setOnClickListener(new CoachLocatorClickListener2(this, dialog));

        LinearLayout platformEnquiry = (LinearLayout) dialog.findViewById(R.id.dialog_platforn);
        platformEnquiry.setOnClickListener(new PlatformEnquiryClickListener3(this, dialog));

        // A new dialog is created on every click.
        dialog.show();
    }
}
