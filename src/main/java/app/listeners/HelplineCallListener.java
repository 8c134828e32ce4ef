/*
 * Places a direct call to the number shown on the activity's call button, or asks for call
 * permission when the activity has not recorded it as granted.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineCallListener implements View.OnClickListener {
    
    public final RailwayHelpline activity;
    
    public HelplineCallListener(RailwayHelpline activity) {
        this.activity = activity;
    }
    
    
    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // Dashes are stripped, so button text "12-34" dials tel:1234.
        intent.setData(Uri.parse("tel:" + activity.mhCallButton.getText().toString().replace("-", "")));
        if (activity.callPermissionGranted) {
            activity.startActivity(intent);
        } else {
            es.dmoral.toasty.Toasty.warning(activity, "Direct Call feature require Phone call permission", Toast.LENGTH_LONG).show();
            // The permission result goes back to the activity and this click places no call, so
            // the user must tap again.
            android.support.v4.app.ActivityCompat.requestPermissions(activity, activity.requiredPermissions, activity.permissionRequestCode);
        }
    }
}
