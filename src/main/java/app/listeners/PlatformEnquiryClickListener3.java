/*
 * Handles the platform enquiry choice in a route options dialog. It closes the dialog and starts
 * PlatformEnquiryDetails with the selected row's train code as train_no and its station name as
 * train_name.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class PlatformEnquiryClickListener3 implements View.OnClickListener {
    public final RouteOptionsClickListener fragment;
    public final Dialog dialog;

    public PlatformEnquiryClickListener3(RouteOptionsClickListener fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Any exception while reading the row or starting the activity is swallowed. A missing key
        // therefore leaves the user on the current screen, with the dialog already closed.
        try
        {
            Intent intent = new Intent(fragment.adapter.activity, PlatformEnquiryDetails.class);
            intent.putExtra("train_no", fragment.adapter.trains.get(fragment.position).get("traincode").trim());
            intent.putExtra("train_name", fragment.adapter.trains.get(fragment.position).get("stationname").trim());
            fragment.adapter.activity.startActivity(intent);
        }
        catch (Exception ignored) { }
    }
}
