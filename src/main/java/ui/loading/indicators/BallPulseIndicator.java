// The app's own default indicator for AVLoadingIndicatorView: three pulsing balls, drawn and animated by BaseIndicatorDrawable.
package ui.loading.indicators;

import ui.loading.BaseIndicatorDrawable;

public class BallPulseIndicator extends BaseIndicatorDrawable
{
    // The current scale of each ball, set by its BallPulseListener.
    public float[] scales = {1.0F, 1.0F, 1.0F};
}
