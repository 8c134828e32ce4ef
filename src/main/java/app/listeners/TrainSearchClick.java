/*
 * Opens the live status result screen for the train code saved in the fragment's preferences under
 * traincode, falling back to a fixed default code when none is stored.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class TrainSearchClick implements View.OnClickListener {

    public final RouteListFragment fragment;

    public TrainSearchClick(RouteListFragment origin) {
        this.fragment = origin;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.getActivity(), LiveStatusRsult.class);
        i.putExtra("src", fragment.prefs.getString("traincode", "12963"));
        fragment.startActivity(i);

    }
}
