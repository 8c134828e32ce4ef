/*
 * Click listener for the train-rescheduled tile: it builds a TrainRescheduled intent from the
 * fragment's context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.TrainRescheduled;

public class TrainRescheduledOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public TrainRescheduledOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, TrainRescheduled.class);
        fragment.startActivity(fragment.intent);
    }
}
