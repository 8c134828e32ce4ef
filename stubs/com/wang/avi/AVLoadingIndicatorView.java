// Stand-in for AVLoadingIndicatorView (com.wang.avi.AVLoadingIndicatorView): a ProgressBar (Alert and RailBudget cast it to one) drawing the app's own ui.loading BallPulseIndicator; show()/hide() use ui.loading's Show/HideIndicatorTask.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import ui.loading.HideIndicatorTask;
import ui.loading.ShowIndicatorTask;
import ui.loading.indicators.BallPulseIndicator;

public class AVLoadingIndicatorView extends android.widget.ProgressBar {
    private static final long MIN_SHOW_TIME = 500L;
    private static final long MIN_DELAY = 500L;

    /** When the indicator was last made visible by show(), or -1. Read and written by the tasks. */
    public long startTime = -1L;
    public boolean postedHide;
    public boolean postedShow;
    public boolean dismissed;

    private final ShowIndicatorTask showTask = new ShowIndicatorTask(this);
    private final HideIndicatorTask hideTask = new HideIndicatorTask(this);
    /**
     * Always a ball pulse here, unlike the library, whose indicatorName attribute picks one of
     * many indicators.
     */
    private final BallPulseIndicator indicator = new BallPulseIndicator();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only indicatorColor is read from the layout, unlike the library, which also reads
            // indicatorName and its size attributes.
            if ("indicatorColor".equals(attrs.getAttributeName(i))) {
                int res = attrs.getAttributeResourceValue(i, 0);
                indicator.paint.setColor(res != 0 ? getResources().getColor(res)
                        : attrs.getAttributeIntValue(i, Color.WHITE));
            }
        }
        indicator.setCallback(this);
    }

    /** Shows the indicator after a short delay, unless hide() comes first. */
    public void show() {
        startTime = -1L;
        dismissed = false;
        removeCallbacks(hideTask);
        postedHide = false;
        if (!postedShow) {
            postDelayed(showTask, MIN_DELAY);
            postedShow = true;
        }
    }

    /** Hides the indicator, once it has been visible for a short minimum time. */
    public void hide() {
        dismissed = true;
        removeCallbacks(showTask);
        postedShow = false;
        long shown = System.currentTimeMillis() - startTime;
        if (startTime == -1L || shown >= MIN_SHOW_TIME) {
            setVisibility(View.GONE);
        } else if (!postedHide) {
            postDelayed(hideTask, MIN_SHOW_TIME - shown);
            postedHide = true;
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is a fixed 48dp square plus padding, unlike the library, which sizes the view
        // from its minimum and maximum width and height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        indicator.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        removeCallbacks(showTask);
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called from the View constructor too, before the indicator exists.
        if (changedView == this && indicator != null) {
            if (visibility == View.VISIBLE && isAttachedToWindow()) {
                indicator.start();
            } else {
                indicator.stop();
            }
        }
    }
}
