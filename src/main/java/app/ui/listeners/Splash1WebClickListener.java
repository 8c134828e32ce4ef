/*
 * On click, opens WebActivity from Splash_Activity1.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity1;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.WebActivity;

public class Splash1WebClickListener implements View.OnClickListener {
    public final Splash_Activity1 activity;
    public Splash1WebClickListener(Splash_Activity1 activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // The intent names WebActivity explicitly; nothing finishes Splash_Activity1, so it stays
        // on the back stack.
        activity.startActivity(new Intent(activity, WebActivity.class));
    }
}
