/*
 * Click handler that places a direct phone call to the number shown on the helpline screen's
 * recent-call button. When the screen's permission flag is false, it warns the user and requests
 * the call permission instead.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineDialAltListener implements View.OnClickListener {
    public final RailwayHelpline helpline;

    public HelplineDialAltListener(RailwayHelpline helpline) {
        this.helpline = helpline;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(android.content.Intent.ACTION_CALL);
        // Hyphens are stripped from the shown text before it becomes a tel: URI, so '12-34' dials
        // '1234'.
        intent.setData(Uri.parse("tel:"+helpline.recentCallButton.getText().toString().replace("-","")));

        if(helpline.callPermissionGranted)
        {
            helpline.startActivity(intent);
        }
        else{
            es.dmoral.toasty.Toasty.warning(helpline,"Direct Call feature require Phone call permission",Toast.LENGTH_LONG).show();
            // The call is not placed after this request, so the user must tap again once
            // permission is granted.
            android.support.v4.app.ActivityCompat.requestPermissions(helpline,helpline.requiredPermissions,helpline.permissionRequestCode);
        }
    }
}
