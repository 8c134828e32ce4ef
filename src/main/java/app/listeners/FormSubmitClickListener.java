/*
 * Checks the name, email and message fields of the feedback form on click. When all three are
 * filled, it passes them to the form's sendFeedback together with its title text; otherwise it
 * shows a warning toast naming the first empty field.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.Form;

public class FormSubmitClickListener implements View.OnClickListener {
    public final Form form;

    public FormSubmitClickListener(Form form) {
        this.form = form;
    }

    public void onClick(View v) {
        String validate;
        // Each value is trimmed, so input made only of spaces counts as empty.
        String name = form.nameField.getText().toString().trim();
        String email = form.emailField.getText().toString().trim();
        String msg = form.messageField.getText().toString().trim();

        // checking all the fields
        if (name.isEmpty()) {
            validate = "Please enter your name.";
            es.dmoral.toasty.Toasty.warning(form, validate,
                    Toast.LENGTH_LONG).show();
        } else if (email.isEmpty()) {
            validate = "Please enter your email or phone numbers.";
            es.dmoral.toasty.Toasty.warning(form, validate,
                    Toast.LENGTH_LONG).show();
        } else if (msg.isEmpty()) {
            validate = "Please enter your message.";
            es.dmoral.toasty.Toasty.warning(form, validate,
                    Toast.LENGTH_LONG).show();
        } else {
            // Reached only when all three trimmed values are non-empty.
            form.sendFeedback(form.titleText, name, email, msg);
        }
    }
}
