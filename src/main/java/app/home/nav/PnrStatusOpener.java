/*
 * Click listener for the PNR-status tile: it builds a PnrStatus intent from the fragment's
 * context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PnrStatus;

public class PnrStatusOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public PnrStatusOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, PnrStatus.class);
        fragment.startActivity(fragment.intent);
    }
}
