/*
 * Click listener for the fare-enquiry tile: it opens FareEnquiry, storing the intent in the
 * fragment's shared intent field before starting it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.FareEnquiry;

public class FareEnquiryOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public FareEnquiryOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, FareEnquiry.class);
        // from_class is sent as an empty string, the same extra and value SeatAvailabilityOpener
        // sends.
        fragment.intent.putExtra("from_class", "");
        fragment.startActivity(fragment.intent);
    }
}
