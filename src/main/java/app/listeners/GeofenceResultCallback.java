/*
 * Handles the result of registering the geofence. On success it saves the alarm to the local
 * database, tells the user whether the save worked and resets the fragment's inputs. On failure it
 * logs the status code and message and shows a warning.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;

import lanrotra.livetrainstatus.R;

public class GeofenceResultCallback implements ResultCallback {

    public final GeofenceConnectionCallbacks owner;

    public GeofenceResultCallback(GeofenceConnectionCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result result) {
        // With the raw ResultCallback type the result arrives as a Result, and the cast relies on
        // the addGeofences call producing a Status.
        Status status = (Status) result;
        if (status.isSuccess()) {
            System.out.println("Saving Geofence");
            // Stays false if insertAlarm throws JSONException, so the user sees the not-saved
            // toast even though the geofence is already registered.
            boolean dbResult = false;
            try {
                AlarmDatabaseHelper helper = new AlarmDatabaseHelper(owner.owner.getActivity());
                dbResult = helper.insertAlarm(
                        owner.owner.alarmUuid,
                        owner.owner.stationNameInput.getText().toString().trim(),
                        String.valueOf(owner.owner.alertDistanceKm),
                        String.valueOf(owner.owner.targetLatitude),
                        String.valueOf(owner.owner.targetLongitude));
            } catch (JSONException e) {
            }
            Toast toast;
            if (dbResult) {
                // For example, with alertDistanceKm 5 and station Pune the message ends "in 5 KMs
                // range of Pune station."
                toast = es.dmoral.toasty.Toasty.success(owner.owner.getActivity(), "Alarm has been set successfully." +
                        "\nYou will be notified when you are in " + String.valueOf(owner.owner.alertDistanceKm) +
                        " KMs range of " + owner.owner.stationNameInput.getText().toString().trim() +
                        " station.", Toast.LENGTH_LONG);
            } else {
                toast = es.dmoral.toasty.Toasty.error(owner.owner.getActivity(), owner.owner.getResources().getString(R.string.toast_alarm_not_saved),
                        Toast.LENGTH_LONG);
            }
            toast.show();

            // clear alarm fields
            owner.owner.stationNameInput.getText().clear();
            // The reset comes after the toast text is built, because the message reads the station
            // field; the seek bar returns to 5.
            owner.owner.distanceSeekBar.setProgress(5);
            AlarmSetFragment fragment = owner.owner;
            fragment.targetLatitude = 0.0;
            fragment.targetLongitude = 0.0;
            // Target coordinates go back to 0.0 and the uuid to null, so a later registration
            // reads these unless they are set again.
            fragment.alarmUuid = null;

        } else {
            // Log the failure status and tell the user
            System.out.println("Registering Geofence failed: " + status.getStatusMessage() + " : " + status.getStatusCode());
            es.dmoral.toasty.Toasty.warning(owner.owner.getActivity(),
                    owner.owner.getResources().getString(R.string.toast_alarm_not_set),
                    Toast.LENGTH_LONG).show();
        }
    }
}
