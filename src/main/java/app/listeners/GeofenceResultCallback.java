package app.listeners;

import android.widget.Toast;

import com.google.android.gms.common.api.Status;

import org.json.JSONException;

import lanrotra.livetrainstatus.R;

/**
 * Handles the result of adding a geofence: saves the alarm on success and then resets the input
 * fields.
 */
public class GeofenceResultCallback implements c.f.b.a.e.a.i_2 {

    public final GeofenceConnectionCallbacks owner;

    public GeofenceResultCallback(GeofenceConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.f.b.a.e.a.h_2 result) {
        Status status = (Status) result;
        if (status.b()) {
            System.out.println("Saving Geofence");
            // A JSONException leaves this false, so the not-saved toast is shown.
            boolean dbResult = false;
            try {
                AlarmDatabaseHelper helper = new AlarmDatabaseHelper(owner.owner.c());
                dbResult = helper.insertAlarm(
                        owner.owner.selectedStation,
                        owner.owner.stationNameInput.getText().toString().trim(),
                        String.valueOf(owner.owner.transitionType),
                        String.valueOf(owner.owner.targetLatitude),
                        String.valueOf(owner.owner.targetLongitude));
            } catch (JSONException e) {
            }
            Toast toast;
            if (dbResult) {
                toast = d.a.a.e_2.b(owner.owner.c(), "Alarm has been set successfully." +
                        "\nYou will be notified when you are in " + String.valueOf(owner.owner.transitionType) +
                        " KMs range of " + owner.owner.stationNameInput.getText().toString().trim() +
                        " station.", Toast.LENGTH_LONG);
            } else {
                toast = d.a.a.e_2.a(owner.owner.c(), owner.owner.w().getString(R.string.toast_alarm_not_saved),
                        Toast.LENGTH_LONG);
            }
            toast.show();

            // clear alarm fields
            owner.owner.stationNameInput.getText().clear();
            // Returns the distance to its start value of 5.
            owner.owner.distanceSeekBar.setProgress(5);
            AlarmSetFragment fragment = owner.owner;
            fragment.targetLatitude = 0.0;
            fragment.targetLongitude = 0.0;
            fragment.selectedStation = null;

        } else {
            // Log the failure status and tell the user
            System.out.println("Registering Geofence failed: " + status.g + " : " + status.f);
            d.a.a.e_2.c(owner.owner.c(),
                    owner.owner.w().getString(R.string.toast_alarm_not_set),
                    Toast.LENGTH_LONG).show();
        }
    }
}
