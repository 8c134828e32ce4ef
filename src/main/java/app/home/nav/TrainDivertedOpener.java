/*
 * Click listener for the train-diverted tile: it builds a TrainDiverted intent from the fragment's
 * context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.TrainDiverted;

public class TrainDivertedOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public TrainDivertedOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, TrainDiverted.class);
        fragment.startActivity(fragment.intent);
    }
}
