/*
 * Click handler for the helpline screen's cc1 button that dials its label directly when the screen
 * records call permission as granted.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineCallListenerTwo implements View.OnClickListener {

    public final RailwayHelpline helpline;

    public HelplineCallListenerTwo(RailwayHelpline helpline) {

        this.helpline = helpline;
    }

    @Override
    public void onClick(View v) {

        final Intent callintent = new Intent(Intent.ACTION_CALL);
        // The button text, minus every hyphen, becomes the number: "12-34" turns into tel:1234.
        callintent.setData(Uri.parse("tel:" + helpline.cc1CallButton.getText().toString().replace("-","")));
        // When permission is missing, a warning toast is shown and the permission request goes out
        // with the screen's own list and code. Nothing is dialled on this tap.
        if( helpline.callPermissionGranted ){

            helpline.startActivity(callintent);
        } else {

            Toasty.warning(helpline, "Direct Call feature require Phone call permission", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(helpline, helpline.requiredPermissions, helpline.permissionRequestCode);
        }
    }
}
