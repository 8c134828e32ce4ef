// Stand-in for Facebook Audience Network com.facebook.ads.Ad (an ad that can be loaded).
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
