/*
 * Opens the link of the tapped grid item from BackActivity's app list.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.model.AppRecord;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class ItemClickOpenUrlListener implements AdapterView.OnItemClickListener {
    public final BackActivity activity;
    public ItemClickOpenUrlListener(BackActivity activity) { this.activity = activity; }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes getApps directly, so the list must match the adapter's order; the
        // record's value string becomes the URI of a view intent.
        Uri uri = Uri.parse(((AppRecord) BackActivity.getApps(activity).get(position)).value);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
