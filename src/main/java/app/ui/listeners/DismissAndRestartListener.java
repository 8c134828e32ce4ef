/*
 * On click, closes the BackActivity exit dialog and then starts Splash_Activity1.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;

public class DismissAndRestartListener implements View.OnClickListener {
    public final BackActivity activity;
    public DismissAndRestartListener(BackActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the new activity starts; BackActivity itself is not
        // finished here, so it stays on the back stack.
        BackActivity.getExitDialog(activity).dismiss();
        activity.startActivity(new Intent(activity, Splash_Activity1.class));
    }
}
