/*
 * Click listener for the seat-map tile: it builds a SeatMap intent from the fragment's context,
 * stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.SeatMap;

public class SeatMapOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public SeatMapOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, SeatMap.class);
        fragment.startActivity(fragment.intent);
    }
}
