package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.SeatAvailablity;

/**
 * Click listener for the seat-availability button. It stores the intent in the fragment's intent
 * field and then passes it to startActivity.
 */
public class SeatAvailabilityOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public SeatAvailabilityOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, SeatAvailablity.class);
        // The extra "from_class" is always an empty string when SeatAvailablity is opened from
        // this menu.
        fragment.intent.putExtra("from_class", "");
        fragment.startActivity(fragment.intent);
    }
}
