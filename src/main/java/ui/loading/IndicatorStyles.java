/*
 * Exposes the default, large and small indicator style resource ids as constants for code that
 * applies them.
 */
package ui.loading;

import lanrotra.livetrainstatus.R;

public final class IndicatorStyles
{

    public static final int AVLoadingIndicatorView = R.style.AVLoadingIndicatorView;
    public static final int AVLoadingIndicatorView_Large = R.style.AVLoadingIndicatorView_Large;
    public static final int AVLoadingIndicatorView_Small = R.style.AVLoadingIndicatorView_Small;
}
