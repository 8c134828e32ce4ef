/*
 * Moves the ViewPager to the page whose index matches the selected tab. Unselect and reselect
 * events do nothing, and the SeatMapImage passed in is not stored.
 */
package app.listeners;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.SeatMapImage;

public class PagerTabSyncListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager pager;

    public PagerTabSyncListener(SeatMapImage seatMapImage, ViewPager pager) {
        this.pager = pager;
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
