/*
 * Click handler that dials the number shown on the helpline screen's schoolCallButton through an
 * ACTION_CALL intent. The call starts only when the screen's callPermissionGranted flag is set.
 * Otherwise a warning toast is shown and the screen's permission list is requested under its
 * request code.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineCallClickHandler implements View.OnClickListener {
    public final RailwayHelpline helpline;
    
    public HelplineCallClickHandler(final RailwayHelpline helpline) {
        this.helpline = helpline;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent("android.intent.action.CALL");
        final StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        // Dashes are stripped from the label, so a label of 1800-111 becomes the URI tel:1800111.
        sb.append(this.helpline.schoolCallButton.getText().toString().replace("-", ""));
        intent.setData(Uri.parse(sb.toString()));
        if (this.helpline.callPermissionGranted) {
            this.helpline.startActivity(intent);
            return;
        }
        Toasty.warning(this.helpline, "Direct Call feature require Phone call permission", Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(this.helpline, this.helpline.requiredPermissions, this.helpline.permissionRequestCode);
    }
}
