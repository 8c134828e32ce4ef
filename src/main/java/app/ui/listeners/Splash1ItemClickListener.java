/*
 * Opens the link of the tapped grid item from Splash_Activity1's app list.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.model.AppRecord;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class Splash1ItemClickListener implements AdapterView.OnItemClickListener {
    public final Splash_Activity1 activity;
    public Splash1ItemClickListener(Splash_Activity1 activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes getAppList directly, so the list must match the adapter's order; the
        // record's value string becomes the URI of a view intent.
        Uri uri = Uri.parse(((AppRecord) Splash_Activity1.getAppList(activity).get(position)).value);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
