/*
 * Keeps the tab strip in step with swipes: when the pager settles on a page, the tab at the same
 * index in the FareSpinnerListener's layout is selected.
 */
package app.listeners;

import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class PagerPageListener implements ViewPager.OnPageChangeListener {
   public final FareSpinnerListener owner;
    public PagerPageListener(FareSpinnerListener owner){
        this.owner=owner;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        owner.layout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
