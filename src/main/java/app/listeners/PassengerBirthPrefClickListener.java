/*
 * Opens a list dialog of berth options for the passenger form. Picking an item is handled by
 * BirthOptionSelectListener, which is given this listener.
 */
package app.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

public class PassengerBirthPrefClickListener implements View.OnClickListener {
    public final AddPessanger activity;

    public PassengerBirthPrefClickListener(AddPessanger activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                activity);
        builder.setTitle(activity.getResources().getString(R.string.birth_pref));
        // The options come from AddPessanger.getBerthOptions for this activity.
        builder.setItems(AddPessanger.getBerthOptions(activity), new BirthOptionSelectListener(this));
        builder.show();
    }
}
