/*
 * Opens the live status result screen for a tapped recent search, passing that entry's text as the
 * src extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lanrotra.livetrainstatus.LiveStatus;
import lanrotra.livetrainstatus.LiveStatusRsult;

public class LiveStatusItemClick implements AdapterView.OnItemClickListener {

    public final LiveStatus status;

    public LiveStatusItemClick(LiveStatus status) {
        this.status = status;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent statusintent = new Intent(status, LiveStatusRsult.class);
        // position indexes recentSearches, so that list must be in the same order as the adapter
        // that shows it.
        statusintent.putExtra("src", status.recentSearches.get(position).toString());
        status.startActivity(statusintent);
    }
}
