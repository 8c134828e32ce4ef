/*
 * Handles the result of removing a geofence for an alarm in the alarm history list. On success it
 * deletes the alarm row whose UUID the host adapter holds, reloads the adapter's items from the
 * database and shows a success toast. On failure it logs the status message and shows it in an
 * error toast. In both cases the host's alarmUuid is then reset.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import lanrotra.livetrainstatus.R;

public class GeofenceRemovedCallback implements ResultCallback {

	public final RouteConnectionCallbacks owner;

	public GeofenceRemovedCallback(RouteConnectionCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Result result) {
		Status status = (Status) result;
		if (status.isSuccess()) {
			AlarmDatabaseHelper alarmDatabaseHelper = new AlarmDatabaseHelper(
					AlarmHistoryAdapter.getActivity(owner.host));
			alarmDatabaseHelper
					.deleteAlarm(owner.host.alarmUuid);
			// Removing the list from itself empties it, so the same list object the adapter shows
			// is refilled in place with every stored alarm.
			AlarmHistoryAdapter.getItems(owner.host).removeAll(
					AlarmHistoryAdapter.getItems(owner.host));
			AlarmHistoryAdapter.getItems(owner.host).addAll(
										alarmDatabaseHelper
												.getAllAlarms());
			owner.host.notifyDataSetChanged();
			es.dmoral.toasty.Toasty.success(
					AlarmHistoryAdapter.getActivity(owner.host),
					AlarmHistoryAdapter.getActivity(owner.host)
							.getResources()
							.getString(R.string.toast_alarm_detected),
					Toast.LENGTH_LONG).show();
			System.out.println((new StringBuilder("ADAPTER-- GeoFence Removed - UUID: ").append(owner.host.alarmUuid)).toString());
		} else {
			System.out.println((new StringBuilder("ADAPTER-- Removing geofence failed: ")).append(
					status.getStatusMessage()).toString());
			es.dmoral.toasty.Toasty
					.error(
							AlarmHistoryAdapter.getActivity(owner.host),
							(new StringBuilder("Alarm couldn't be deleted:\n"))
									.append(status.getStatusMessage())
									.toString(),
							Toast.LENGTH_LONG).show();
		}
		owner.host.alarmUuid = "";
	}
}
