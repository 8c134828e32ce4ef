/*
 * Handles the Facebook native ad for Splash_Activity_2. When loading fails, it shows the
 * activity's banner layout instead. When loading succeeds, it inflates ad_unit into
 * native_ad_container and adds the AdChoices view. It then fills the title, body, social context,
 * call to action and sponsored label from the activity's stored native ad, and registers the view
 * for interaction. The ad is read through getNativeAd rather than from the callback's argument, so
 * the activity must already hold that ad when these callbacks fire.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.Splash_Activity_2;

public class FacebookNativeAdListener implements NativeAdListener {
    public final Splash_Activity_2 activity;
    public FacebookNativeAdListener(Splash_Activity_2 activity) { this.activity = activity; }
    @Override
    public void onMediaDownloaded(Ad ad) { Log.e("TAG", "Native ad finished downloading all assets."); }
    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed native ad leaves the banner layout visible as the fallback.
        Splash_Activity_2.getBannerLayout(activity).setVisibility(View.VISIBLE);
        Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
    }
    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Native ad is loaded and ready to be displayed!");
        // Stores the container in the activity; the next lines read it back through
        // getNativeAdContainer.
        Splash_Activity_2.setNativeAdContainer(activity, (LinearLayout) activity.findViewById(R.id.native_ad_container));
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Passing the container as parent gives correct layout parameters, while attachToRoot
        // false means the explicit addView below attaches the view exactly once.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, Splash_Activity_2.getNativeAdContainer(activity), false);
        Splash_Activity_2.getNativeAdContainer(activity).addView(adView);
        LinearLayout adChoicesContainer = (LinearLayout) activity.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, Splash_Activity_2.getNativeAd(activity), true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(Splash_Activity_2.getNativeAd(activity).getAdvertiserName());
        nativeAdBody.setText(Splash_Activity_2.getNativeAd(activity).getAdBodyText());
        nativeAdSocialContext.setText(Splash_Activity_2.getNativeAd(activity).getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(Splash_Activity_2.getNativeAd(activity).hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(Splash_Activity_2.getNativeAd(activity).getAdCallToAction());
        sponsoredLabel.setText(Splash_Activity_2.getNativeAd(activity).getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the body, social context
        // and sponsored label are left out.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        Splash_Activity_2.getNativeAd(activity).registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    @Override
    public void onAdClicked(Ad ad) { Log.d("TAG", "Native ad clicked!"); }
    @Override
    public void onLoggingImpression(Ad ad) { Log.d("TAG", "Native ad impression logged!"); }
}
