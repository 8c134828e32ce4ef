// The app's own animator listener for BallPulseIndicator: copies one ball's animated scale and redraws.
package ui.loading.indicators;

import android.animation.ValueAnimator;

public class BallPulseListener implements ValueAnimator.AnimatorUpdateListener
{
    public final BallPulseIndicator indicator;
    public final int index;

    public BallPulseListener(BallPulseIndicator indicator, int index)
    {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        indicator.scales[index] = (Float) animation.getAnimatedValue();
        indicator.invalidateSelf();
    }
}
