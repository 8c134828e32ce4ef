/*
 * Swaps the fragment in the main frame when a bottom navigation item is picked, reusing fragments
 * cached on MainActivity. Each fragment is created on first selection and stored back on the
 * activity, so later taps show the same instance, and the first creation of the offline fragment
 * also shows an interstitial ad.
 */
package app.listeners;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import app.home.nav.MainMenuFragment;
import app.home.nav.OfflineFragment;
import lanrotra.livetrainstatus.MainActivity;
import lanrotra.livetrainstatus.R;

public class NavItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
	public final MainActivity activity;

	public boolean onNavigationItemSelected(MenuItem menuItem) {
		Fragment fragment = null;
		switch (menuItem.getItemId()) {
			case R.id.action_item1:
				if (activity.mainMenuFragment == null) {
					activity.mainMenuFragment = new MainMenuFragment();
				}
				fragment = activity.mainMenuFragment;
				break;
			case R.id.action_item2:
				if (activity.offlineFragment == null) {
					activity.offlineFragment = new OfflineFragment();
					MainActivity.showInterstitialAd(this.activity);
				}
				fragment = activity.offlineFragment;
				break;
		}
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_layout, fragment);
		// commitAllowingStateLoss lets the swap go through even after the activity has saved its
		// state, at the cost of losing that change if the state is later restored.
		transaction.commitAllowingStateLoss();

		return true;
	}

	public NavItemSelectedListener(final MainActivity activity) {
		this.activity = activity;
	}
}
