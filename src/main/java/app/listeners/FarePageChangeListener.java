/*
 * Passes pager changes to the tab strip: when a page is selected, the tab at the same index is
 * selected. FareTabSelectedListener drives the other direction, and scroll progress and state
 * changes need no handling.
 */
package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.FareEnquiryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class FarePageChangeListener implements CustomViewPager.OnPageChangeListener {

    public final TabLayout tabLayout;

    public FarePageChangeListener(FareEnquiryResult result, TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int i) {
        // Keep the selected tab in step with the swiped page
        tabLayout.getTabAt(i).select();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
