/*
 * Click listener for the coach-locator tile: it builds a CoachLocator intent from the fragment's
 * context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.CoachLocator;

public class CoachLocatorOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public CoachLocatorOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, CoachLocator.class);
        fragment.startActivity(fragment.intent);
    }
}
