// Stand-in for Facebook Audience Network com.facebook.ads.NativeAdBase: never fills (onError on the main looper), so every asset is null.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends NoFillAd {

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
