/*
 * Click listener for the train-cancelled tile: it builds a Traincancelled_pager intent from the
 * fragment's context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Traincancelled_pager;

public class TrainCancelledOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public TrainCancelledOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, Traincancelled_pager.class);
        fragment.startActivity(fragment.intent);
    }
}
