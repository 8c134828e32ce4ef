package ui.loading;

public final class IndicatorStyles
{

    /**
     * These are compile-time constants, so other classes copy the values when compiled.
     */
    public static final int AVLoadingIndicatorView = 2131886080;
    public static final int AVLoadingIndicatorView_Large = 2131886081;
    public static final int AVLoadingIndicatorView_Small = 2131886082;
}
