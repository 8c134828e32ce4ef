/*
 * Dialog button handler tied to a platform fetch task. It ignores both the dialog and the button
 * index and finishes the activity the task belongs to, reached through the task's outer field.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.PlatformEnquiryDetails;

// Closes the enclosing activity whichever button is pressed
public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final PlatformEnquiryDetails.PlatformFetchTask owner;

    public ExitDialogClickListener(PlatformEnquiryDetails.PlatformFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        owner.outer.finish();
    }
}
