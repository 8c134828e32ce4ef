/*
 * Click handler that dials the number on the helpline screen's chnCallButton directly with
 * ACTION_CALL, or shows a warning and asks for call permission if the screen's flag says it is
 * missing.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineDialListener implements View.OnClickListener{
    public final RailwayHelpline helpline;

    public HelplineDialListener(RailwayHelpline helpline) {
        this.helpline = helpline;
    }

    @Override
    public void onClick(View view) {
        Intent intent=new Intent(android.content.Intent.ACTION_CALL);
        // The button's text minus any hyphens becomes the tel: URI, so '12-34' dials '1234'.
        intent.setData(Uri.parse("tel:"+helpline.chnCallButton.getText().toString().replace("-","")));

        if(helpline.callPermissionGranted)
        {
            helpline.startActivity(intent);
        }
        else{
            es.dmoral.toasty.Toasty.warning(helpline,"Direct Call feature require Phone call permission",Toast.LENGTH_LONG).show();
            // The request only asks for the permission. Nothing is dialled until the button is
            // pressed again with the flag set.
            android.support.v4.app.ActivityCompat.requestPermissions(helpline,helpline.requiredPermissions,helpline.permissionRequestCode);
        }
    }
}
