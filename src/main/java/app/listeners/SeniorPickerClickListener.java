package app.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

/**
 * Shows a dialog titled with the senior string resource that lists AddPessanger's senior options.
 * A tapped entry is handled by SeniorOptionSelectListener, which reaches the activity through this
 * listener.
 */
public class SeniorPickerClickListener implements View.OnClickListener {
    public final AddPessanger activity;

    public SeniorPickerClickListener(AddPessanger addPessanger) {
        activity = addPessanger;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = activity.getResources().getString(R.string.senior);
        builder.setTitle(title);

        // The selection listener indexes the same getSeniorOptions array, so the tapped position
        // matches the text shown.
        builder.setItems(AddPessanger.getSeniorOptions(activity), new SeniorOptionSelectListener(this));
        builder.show();
    }
}
