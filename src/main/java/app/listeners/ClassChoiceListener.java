/*
 * Applies a choice from the class list dialog to the activity that owns the picker, then closes
 * the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.AddTrainDetails;

public class ClassChoiceListener implements DialogInterface.OnClickListener {

    public final ClassPickerClickListener chooser;

    public ClassChoiceListener(ClassPickerClickListener classPicker) {
        chooser = classPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // One index, which, reads both the option and the value arrays, so the two must list
        // classes in the same order.
        AddTrainDetails.getClassfield(chooser.details).setText(AddTrainDetails.getClassOptions(chooser.details)[which]);
        chooser.details.classcode = (String) AddTrainDetails.getClassValues(chooser.details)[which];
        dialog.dismiss();

    }

}
