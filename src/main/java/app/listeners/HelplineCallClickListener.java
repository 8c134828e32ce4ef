/*
 * Click handler that dials the number shown on the helpline screen's fsCallButton through an
 * ACTION_CALL intent. It places the call only when callPermissionGranted is set. Otherwise it
 * shows a warning toast and requests the screen's permissions under its request code.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineCallClickListener implements View.OnClickListener {
    public final RailwayHelpline helpline;
    
    public HelplineCallClickListener(final RailwayHelpline helpline) {
        this.helpline = helpline;
    }
    
    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent("android.intent.action.CALL");
        final StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        // Dashes are removed, so a label of 139-00 is dialled as tel:13900.
        sb.append(this.helpline.fsCallButton.getText().toString().replace("-", ""));
        intent.setData(Uri.parse(sb.toString()));
        if (this.helpline.callPermissionGranted) {
            this.helpline.startActivity(intent);
            return;
        }
        Toasty.warning(this.helpline, "Direct Call feature require Phone call permission", Toast.LENGTH_LONG).show();
        ActivityCompat.requestPermissions(this.helpline, this.helpline.requiredPermissions, this.helpline.permissionRequestCode);
    }
}
