/*
 * Click listener for the station-status tile: it builds a StationStatus intent from the fragment's
 * context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.StationStatus;

public class StationStatusOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public StationStatusOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, StationStatus.class);
        fragment.startActivity(fragment.intent);
    }
}
