// Stand-in for discrete-seekbar (org.adw.library.widgets.discreteseekbar.DiscreteSeekBar): a SeekBar over dsb_min..dsb_max whose shown value comes from a NumericTransformer.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    private int min;
    private NumericTransformer numericTransformer;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int max = 100;
        int value = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("dsb_min".equals(name)) {
                min = attrs.getAttributeIntValue(i, min);
            } else if ("dsb_max".equals(name)) {
                max = attrs.getAttributeIntValue(i, max);
            } else if ("dsb_value".equals(name)) {
                value = attrs.getAttributeIntValue(i, value);
            }
        }
        // Progress runs from 0 to max - min, unlike the library, where it is the value itself. For
        // example, dsb_min 1 and value 5 give a progress of 4.
        setMax(max - min);
        setProgress(value - min);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** The transformer turns the value into the number shown; it is asked again on every change. */
    public void setNumericTransformer(NumericTransformer numericTransformer) {
        this.numericTransformer = numericTransformer;
        showValue();
    }

    private void showValue() {
        if (numericTransformer != null) {
            // The number only becomes the content description, unlike the library, which shows it
            // in a bubble over the thumb.
            setContentDescription(String.valueOf(numericTransformer.transform(min + getProgress())));
        }
    }

    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }
}
