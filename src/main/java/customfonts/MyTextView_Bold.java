/*
 * TextView that sets the bold default typeface in each constructor, so it applies whether the view
 * is built in code or inflated from XML.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView drawn in the bold typeface. */
public class MyTextView_Bold extends TextView {

    public MyTextView_Bold(Context context) {
        super(context);
        init();
    }

    public MyTextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTextView_Bold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the super constructor, so it replaces any typeface the XML attributes set.
     */
    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
