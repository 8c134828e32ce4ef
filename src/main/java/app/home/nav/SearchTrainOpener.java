/*
 * Click listener for the search-train tile: it builds a SearchTrain intent from the fragment's
 * context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.SearchTrain;

public class SearchTrainOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public SearchTrainOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, SearchTrain.class);
        fragment.startActivity(fragment.intent);
    }
}
