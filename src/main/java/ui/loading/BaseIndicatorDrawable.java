/*
 * Draws a three-ball pulsing loading indicator as an animatable Drawable. start() builds three
 * looping scale animators once and pairs each with a listener kept in the listeners map, then
 * attaches those listeners and starts the animators. stop() detaches the listeners and ends the
 * animators, so a later start() reattaches them from the map. draw() reads per-ball scales from
 * the BallPulseIndicator subclass, so every instance is expected to be one, and onBoundsChange
 * supplies the size the balls are fitted to.
 */
package ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import ui.loading.indicators.BallPulseIndicator;
import ui.loading.indicators.BallPulseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseIndicatorDrawable extends Drawable implements Animatable
{
    /**
     * Shared placeholder bounds used until onBoundsChange supplies real ones; width and height
     * read as zero until then.
     */
    public static final Rect EMPTY_RECT = new Rect();
    public int alpha;
    public ArrayList<ValueAnimator> animators;
    /**
     * Keyed by animator so stop() can strip the listeners and start() can add the same ones back.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners;
    public Paint paint;
    /**
     * Set once the animators are built, so they are created only on the first start().
     */
    public boolean started;
    public Rect bounds;


    public BaseIndicatorDrawable()
    {
        listeners = new HashMap<>();
        alpha = 255;
        bounds = EMPTY_RECT;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    // Draws three circles in a row, each scaled by its current animated value
    @Override
    public void draw(Canvas canvas)
    {
        Paint paint = this.paint;
        BallPulseIndicator indicator = (BallPulseIndicator) this;
        // Worked example for 80x80 bounds: radius (80-8)/6 = 12, diameter 24, centerX 40, startX
        // 40-(24+4) = 12, so the balls centre at 12, 40 and 68 with 4-pixel gaps between them.
        float radius = (Math.min(indicator.getWidth(), indicator.getHeight()) - 8.0F) / 6.0F;
        // getWidth()/2 is integer division, so an odd width rounds the centre down.
        float centerX = indicator.getWidth() / 2;
        float diameter = 2.0F * radius;
        float startX = centerX - (diameter + 4.0F);
        float centerY = indicator.getHeight() / 2;
        for (int i = 0; i < 3; i++)
        {
            // save/restore keeps each ball's translate and scale from carrying over to the next
            // ball.
            canvas.save();
            float index = i;
            canvas.translate(index * 4.0F + (diameter * index + startX), centerY);
            float[] scales = indicator.scales;
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0.0F, 0.0F, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public int getAlpha()
    {
        return alpha;
    }

    @Override
    public void setAlpha(int value)
    {
        alpha = value;
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
    }

    @Override
    public int getOpacity()
    {
        return -1;
    }

    @Override
    public boolean isRunning()
    {
        // Only the first animator is checked, standing in for all three.
        Iterator localIterator = animators.iterator();
        if (localIterator.hasNext())
            return ((ValueAnimator) localIterator.next()).isRunning();
        return false;
    }

    public int getHeight()
    {
        return bounds.height();
    }

    public int getWidth()
    {
        return bounds.width();
    }

    @Override
    public void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        // A new Rect is stored so later changes to the caller's Rect don't alter the remembered
        // size.
        this.bounds = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void start()
    {
        if (!started)
        {
            // Three scale animators, started one after another
            BallPulseIndicator indicator = (BallPulseIndicator) this;
            ArrayList<ValueAnimator> list = new ArrayList<>();
            int[] delays = {120, 240, 360};
            for (int i = 0; i < 3; i++)
            {
                // Each ball shrinks to 30% and grows back over 750 ms, repeating forever; the
                // staggered delays make the balls pulse in turn.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.3F, 1.0F);
                animator.setDuration(750L);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(delays[i]);
                BallPulseListener listener = new BallPulseListener(indicator, i);
                indicator.listeners.put(animator, listener);
                list.add(animator);
            }
            animators = list;
            started = true;
        }
        if (animators == null)
            return;
        boolean started = false;
        Iterator localIterator = animators.iterator();

        // Only the first animator's started state decides whether all are already running, which
        // keeps listeners from being added twice.
        if (localIterator.hasNext())
            if (((ValueAnimator) localIterator.next()).isStarted())
            {
                started = true;
            }
        if (started)
            return;

        for (int i = 0; i < animators.size(); i++)
        {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener listener = listeners.get(animator);
            // Listeners are added here rather than at creation because stop() removes them.
            if (listener != null)
                animator.addUpdateListener(listener);
            animator.start();
        }
        // Requests a redraw so the first frame appears at once.
        invalidateSelf();
    }

    @Override
    public void stop()
    {
        if (animators != null)
        {
            Iterator localIterator = animators.iterator();
            while (localIterator.hasNext())
            {
                ValueAnimator localValueAnimator = (ValueAnimator) localIterator.next();
                if ((localValueAnimator != null) && (localValueAnimator.isStarted()))
                {
                    // Removing listeners before end() keeps the end value from reaching the
                    // scales; the animators stay in the list for reuse.
                    localValueAnimator.removeAllUpdateListeners();
                    localValueAnimator.end();
                }
            }
        }
    }
}
