/*
 * Spins the result screen's refresh button, sets skipEmptyCheck and then reruns the screen's
 * network check and fetch.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lanrotra.livetrainstatus.LiveStatusResult;
import lanrotra.livetrainstatus.R;

public class LiveStatusRefreshListener3 implements View.OnClickListener {
    public final LiveStatusResult result;

    public LiveStatusRefreshListener3(LiveStatusResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // A failure in the animation is swallowed so that the refresh still runs.
        try {
            Animation rotation = AnimationUtils.loadAnimation(result, R.anim.rotate);
            result.refreshButton.startAnimation(rotation);
        } catch (Exception ignored) {
        }
        result.skipEmptyCheck = true;
        result.checkNetworkAndFetch();
    }
}
