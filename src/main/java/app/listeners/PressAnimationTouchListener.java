/*
 * Plays the press animation on a view for every touch event it receives, not just the first press.
 * It returns false so the view still handles the touch, for example as a click.
 */
package app.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import lanrotra.livetrainstatus.R;

public final class PressAnimationTouchListener implements View.OnTouchListener {
    public final Context context;
    public PressAnimationTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Animation animation = AnimationUtils.loadAnimation(context, R.anim.press);
        v.startAnimation(animation);
        return false;
    }
}
