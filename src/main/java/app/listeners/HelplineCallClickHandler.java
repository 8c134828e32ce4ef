package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import c.h.a.a_2;
import d.a.a.e_2;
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
        sb.append(this.helpline.secondNumberView.getText().toString().replace("-", ""));
        intent.setData(Uri.parse(sb.toString()));
        if (this.helpline.hasCallPermission) {
            this.helpline.startActivity(intent);
            return;
        }
        e_2.c(this.helpline, "Direct Call feature require Phone call permission", 1).show();
        a_2.a(this.helpline, this.helpline.permissions, this.helpline.permissionRequestCode);
    }
}
