/*
 * Places a direct call to the number shown on the pcrCallButton when call permission is granted;
 * otherwise it warns the user and requests the required permissions, leaving the user to tap
 * again.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineDirectCallListenerB implements View.OnClickListener {
    public final RailwayHelpline helpline;

    public HelplineDirectCallListenerB(RailwayHelpline helpline) {
        this.helpline = helpline;
    }

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Dashes are stripped, so a label "100-200" is dialled as "tel:100200".
        callIntent.setData(Uri.parse("tel:" + helpline.pcrCallButton.getText()
                .toString().replace("-", "")));
        // The flag lives on the activity; this listener only reads it and never updates it.
        if (helpline.callPermissionGranted) {
            helpline.startActivity(callIntent);
        } else {
            Toasty.warning(helpline, "Direct Call feature require Phone call permission", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(helpline, helpline.requiredPermissions, helpline.permissionRequestCode);
        }
    }
}
