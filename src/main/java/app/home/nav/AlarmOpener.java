/*
 * Click listener for the set-alarm tile: it builds an AlarmActivity intent from the fragment's
 * context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.AlarmActivity;

public class AlarmOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public AlarmOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, AlarmActivity.class);
        fragment.startActivity(fragment.intent);
    }
}
