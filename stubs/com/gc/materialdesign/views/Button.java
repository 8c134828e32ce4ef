// Stand-in for MaterialDesign (com.gc.materialdesign.views.Button): the abstract parent of the library's buttons, a plain android Button here.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public abstract class Button extends android.widget.Button {
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
