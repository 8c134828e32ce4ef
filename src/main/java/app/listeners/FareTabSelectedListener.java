/*
 * Passes tab selections to the fare pager by moving it to the tab's position. Together with
 * FarePageChangeListener this links tabs and pages both ways, and unselect and reselect events
 * need no action.
 */
package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.FareEnquiryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class FareTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final CustomViewPager pager;

    public FareTabSelectedListener(FareEnquiryResult result, CustomViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

}
