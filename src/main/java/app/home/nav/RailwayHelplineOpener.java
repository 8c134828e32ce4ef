/*
 * Click listener for the railway-helpline tile: it builds a RailwayHelpline intent from the
 * fragment's context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RailwayHelpline;

public class RailwayHelplineOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public RailwayHelplineOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, RailwayHelpline.class);
        fragment.startActivity(fragment.intent);
    }
}
