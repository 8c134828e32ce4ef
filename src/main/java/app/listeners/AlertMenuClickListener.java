/*
 * Opens the Alert screen when the alerts menu item is tapped. The activity given at construction
 * supplies the application context used to start it.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import lanrotra.livetrainstatus.Alert;

public class AlertMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final AppMainActivity activity;


    public AlertMenuClickListener(AppMainActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        activity.startActivity(new Intent(activity.getApplicationContext(),
                Alert.class));
        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs afterwards.
        return false;
    }
}
