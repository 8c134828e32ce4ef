/*
 * Handles the reply to a networking request made from the Form screen, and a failed request shows
 * its message as an error toast. A reply is read for a boolean "error" and a "message". When error
 * is true the message is toasted; otherwise a "SENT" dialog appears, and its OK button finishes
 * the form through FinishOnClickListener. A reply that lacks either key, or has the wrong types,
 * raises JSONException, and that message is toasted instead.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.Html;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import es.dmoral.toasty.Toasty;
import lanrotra.livetrainstatus.Form;
import lanrotra.livetrainstatus.R;

public class FormSubmitCallback implements JSONObjectRequestListener {
    public final Form form;

    public FormSubmitCallback(Form form) {
        this.form = form;
    }

    @Override
    public void onError(ANError error) {
        // String.valueOf turns a null message into text, so this does not throw.
        Toasty.error(form, String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(JSONObject json) {
        try {
            boolean error = json.getBoolean("error");
            String success_message = json.getString("message");

            if (error) {
                Toasty.error(form, success_message, Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(form);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("SENT");
                builder.setMessage(Html.fromHtml("Your message has been sent successfully. Thank you", null, null));
                builder.setPositiveButton("OK", new FinishOnClickListener(this));
                builder.setCancelable(true);
                AlertDialog alert = builder.create();
                // The dialog is shown only while the activity is still alive, because showing a
                // dialog on a finishing activity can fail.
                if (form != null && !form.isFinishing()) {
                    alert.show();
                }
            }

        } catch (JSONException ex) {
            Toasty.error(form, String.valueOf(ex.getMessage()), Toast.LENGTH_LONG).show();
        }
    }
}
