package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.NearestMetroStations;

// Click listener for the "Nearest Station" button. Opens
// NearestMetroStations without storing the intent in the fragment's intent field.
public class NearestStationOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public NearestStationOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The intent is built inline, so fragment.intent still holds the value from the last
        // opener that set it.
        fragment.startActivity(new Intent(fragment.context, NearestMetroStations.class));
    }
}
