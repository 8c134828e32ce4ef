// Stand-in for MaterialDesign (com.gc.materialdesign.views.ButtonRectangle): a rectangular button.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain platform button here, without the library's material background and ripple.
 */
public class ButtonRectangle extends Button {
    public ButtonRectangle(Context context) {
        super(context);
    }

    public ButtonRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonRectangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
