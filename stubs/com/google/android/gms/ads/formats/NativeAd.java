// Stand-in for Google Mobile Ads com.google.android.gms.ads.formats.NativeAd (parent of the native ad formats; Image is one of its images).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
