/*
 * Styles a RadioGroup as a row of segmented buttons by giving each child a background that matches
 * its position, once inflation is done.
 */
package lanrotra.livetrainstatus.Segmented;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;

public class SegmentedRadioGroup extends RadioGroup
{
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        int count = super.getChildCount();
        // Three children get left, middle and right backgrounds. With two, the middle loop runs
        // zero times, giving left and right. A single child gets the stand-alone button
        // background, and an empty group is left alone. Children added after inflation are not
        // restyled.
        if (count > 1)
        {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_radio_left);
            for(int i = 1; i < count -1; i++)
            {
                super.getChildAt(i).setBackgroundResource(R.drawable.segment_radio_middle);
            }
            super.getChildAt(count - 1).setBackgroundResource(R.drawable.segment_radio_right);
        }
        else if (count == 1)
        {
            super.getChildAt(0).setBackgroundResource(R.drawable.segment_button);
        }
    }
    public SegmentedRadioGroup(Context context)
    {
        super(context);
    }
    public SegmentedRadioGroup(Context context, AttributeSet attr)
    {
        super(context, attr);
    }
}
