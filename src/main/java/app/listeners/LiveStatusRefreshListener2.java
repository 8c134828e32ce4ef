/*
 * Refresh button handler: it starts the rotate animation on the button, flags a retry as pending
 * and asks LiveStatusResult123 to check the connection and reload; if any step throws, the flag
 * and animation are reset and a short toast is shown.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import lanrotra.livetrainstatus.LiveStatusResult123;
import lanrotra.livetrainstatus.R;

public class LiveStatusRefreshListener2 implements View.OnClickListener {
    public final LiveStatusResult123 result;

    public LiveStatusRefreshListener2(LiveStatusResult123 result) {
        this.result = result;
    }

    @Override
    public void onClick(View arg0) {
        try {
            final Animation myRotation = AnimationUtils.loadAnimation(result, R.anim.rotate);
            result.refreshButton.startAnimation(myRotation);
            result.retryPending = true;
            result.checkConnectionAndLoad();
        } catch (Exception e) {
            result.retryPending = false;
            result.refreshButton.clearAnimation();
            Toast.makeText(result, "Could not refresh. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
