/*
 * Opens a titled list dialog of the activity's class options when its view is clicked. It passes
 * itself to ClassChoiceListener, which reaches the activity through this listener's details field.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;
import lanrotra.livetrainstatus.R;

public class ClassPickerClickListener implements View.OnClickListener {

    public final AddTrainDetails details;

    public ClassPickerClickListener(AddTrainDetails addTrainDetails) {
        details = addTrainDetails;
    }

    @Override
    public void onClick(View arg0) {

        // The activity itself serves as the dialog's context.
        android.support.v7.app.AlertDialog.Builder ob = new android.support.v7.app.AlertDialog.Builder(details);
        String selectclass = details.getResources().getString(R.string.select_class);

        ob.setTitle(selectclass);
        ob.setItems(AddTrainDetails.getClassOptions(details), new ClassChoiceListener(this));
        ob.show();

    }

}
