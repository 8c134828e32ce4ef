package app.listeners;

import android.view.View;

import a.b.i.a.n.a_2;
import lanrotra.livetrainstatus.AddPessanger;
import lanrotra.livetrainstatus.R;

/**
 * Shows a list dialog of senior options for the passenger form.
 */
public class SeniorPickerClickListener implements View.OnClickListener {
    public final AddPessanger activity;

    public SeniorPickerClickListener(AddPessanger addPessanger) {
        activity = addPessanger;
    }

    @Override
    public void onClick(View v) {

        a_2 builder = new a_2(activity);
        String title = activity.getResources().getString(R.string.senior);
        // Puts the localized title on the builder's parameters before the dialog is built.
        builder.a_5.f = title;

        // Uses the same options array the selection listener indexes into.
        builder.a(AddPessanger.getSeniorOptions(activity), new SeniorOptionSelectListener(this));
        builder.b();
    }
}
