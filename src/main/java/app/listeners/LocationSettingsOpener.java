/*
 * Dialog button handler that opens the system location source settings from the activity of the
 * fragment behind the alarm start listener.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class LocationSettingsOpener implements DialogInterface.OnClickListener {

    public final AlarmStartClickListener owner;

    public LocationSettingsOpener(AlarmStartClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
