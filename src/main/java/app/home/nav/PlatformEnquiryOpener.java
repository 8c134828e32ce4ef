/*
 * Click listener for the platform-locator tile: it builds a PlatformEnquiry intent from the
 * fragment's context, stores it in the fragment's shared intent field, then starts it.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PlatformEnquiry;

public class PlatformEnquiryOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public PlatformEnquiryOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, PlatformEnquiry.class);
        fragment.startActivity(fragment.intent);
    }
}
