// Stand-in for Facebook Audience Network com.facebook.ads.AdChoicesView (the AdChoices icon of a native ad; stays empty here).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
