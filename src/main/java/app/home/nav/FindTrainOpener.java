package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.FindTrain;

/**
 * Click listener for the search-trains button. It opens FindTrain and then tries to show the
 * Facebook interstitial.
 */
public class FindTrainOpener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public FindTrainOpener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.intent = new Intent(fragment.context, FindTrain.class);
        fragment.startActivity(fragment.intent,null);
        // This is skipped unless onResume has created interstitialAd and the ad has finished loading.
        MainMenuFragment.showInterstitial(fragment);

    }
}
