/*
 * Ends the Form activity held by the given FormSubmitCallback when the dialog button it is
 * attached to is clicked.
 */
package app.listeners;

import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final FormSubmitCallback form;

    public FinishOnClickListener(FormSubmitCallback form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        form.form.finish();
    }
}
