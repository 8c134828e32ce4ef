/*
 * Selects the tab matching the pager page just selected, so swiping pages keeps the TabLayout
 * highlight in step. Scroll callbacks are ignored, and the result argument is not kept.
 */
package app.listeners;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.SeatQueryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class TabPagerListener implements ViewPager.OnPageChangeListener {

    public final TabLayout layout;

    public TabPagerListener(SeatQueryResult result, TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int i) {
        layout.getTabAt(i).select();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
