/*
 * Reacts to a failed GoogleApiClient connection by logging it and showing an error dialog over the
 * AlarmSetFragment's activity.
 */
package app.listeners;

import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import lanrotra.livetrainstatus.R;

public class LocationFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final AlarmSetFragment owner;

    public LocationFailedListener(AlarmSetFragment owner){
        this.owner=owner;
    }
    @Override
    public void onConnectionFailed(ConnectionResult arg) {
        System.out.println("onConnectionFailed");
        AlertDialog.Builder builder = new AlertDialog.Builder(
                owner.getActivity());
        builder.setTitle(owner.getResources().getString(R.string.error));
        builder.setMessage(owner.getResources().getString(R.string.msg_error_location));
        // The dialog is cancelable, so the back key only closes it; the "Go Back" button goes
        // through ExitDialogListener, which also finishes the activity.
        builder.setCancelable(true);
        builder.setPositiveButton("Go Back",new ExitDialogListener(this));
        builder.show();
    }
}
