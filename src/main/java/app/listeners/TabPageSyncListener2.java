/*
 * Moves the seat result screen's CustomViewPager to the page whose index matches the tab just
 * selected. Reselect and unselect do nothing, and the result argument is not kept.
 */
package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.SeatQueryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class TabPageSyncListener2 implements TabLayout.OnTabSelectedListener {

    public final CustomViewPager pager;

    public TabPageSyncListener2(SeatQueryResult result, CustomViewPager pager2) {
        this.pager = pager2;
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
