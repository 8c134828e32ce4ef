/*
 * Opens the RailwayHelpline activity from the offline menu, using the context that OfflineFragment
 * keeps while it is attached.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RailwayHelpline;

public class HelplineClickListener implements View.OnClickListener {

    public final OfflineFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, RailwayHelpline.class), null);
    }

    public HelplineClickListener(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }
}
