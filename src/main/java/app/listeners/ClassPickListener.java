/*
 * Writes the class picked in the dialog back to the fare screen, as shown text and as classIndex,
 * then closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public class ClassPickListener implements DialogInterface.OnClickListener {

    public final ClassDialogClick owner;

    public ClassPickListener(ClassDialogClick classDialogClick) {
        this.owner = classDialogClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fare.classSpinner.setText(owner.classes[which]);
        owner.fare.classIndex = which;
        dialog.dismiss();
    }
}
