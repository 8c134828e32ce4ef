/*
 * Closes the app from the exit dialog when clicked.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class ExitClickListener implements View.OnClickListener {
    public final BackActivity activity;
    public ExitClickListener(BackActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // Sets the result to canceled and dismisses the dialog, then finishes this activity and,
        // through finishAffinity, the activities below it in the task that share its affinity.
        activity.setResult(Activity.RESULT_CANCELED);
        BackActivity.getExitDialog(activity).dismiss();
        activity.finish();
        activity.finishAffinity();
    }
}
