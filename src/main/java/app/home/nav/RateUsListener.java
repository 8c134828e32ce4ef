package app.home.nav;

import android.view.View;

// Click listener for the rate-us button; delegates to
// MainMenuFragment.openRatingPage().
public class RateUsListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public RateUsListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The listener holds no state of its own, so every click re-runs openRatingPage.
     */
    @Override
    public void onClick(View view) {
        fragment.openRatingPage();
    }
}
