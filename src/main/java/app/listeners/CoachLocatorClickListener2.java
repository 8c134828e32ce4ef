/*
 * Handles the coach-locator choice in a route options dialog. It closes the dialog, builds
 * "station - code" from the selected train row, and opens CoachLocatorDetails with the code and
 * the full label as extras.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.CoachLocatorDetails;

public class CoachLocatorClickListener2 implements View.OnClickListener {
    public final RouteOptionsClickListener fragment;
    public final Dialog dialog;

    public CoachLocatorClickListener2(RouteOptionsClickListener fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String stationName = fragment.adapter.trains.get(fragment.position).get("stationname")
                + " - "
                + fragment.adapter.trains.get(fragment.position).get("traincode");

        // The code is the text after the last hyphen, e.g. "ABC - 12345" gives " 12345", which is
        // trimmed when stored; if traincode itself holds a hyphen, only its last part is kept.
        String coachNo = stationName.substring(stationName.lastIndexOf("-") + 1, stationName.length());
        Intent intent = new Intent(fragment.adapter.activity, CoachLocatorDetails.class);
        intent.putExtra("coach_no", coachNo.trim());
        intent.putExtra("coach_name", stationName.trim());
        fragment.adapter.activity.startActivity(intent);
    }
}
