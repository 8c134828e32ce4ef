/*
 * Moves the fare class pager to the page matching each newly selected tab, the reverse direction
 * of PagerPageListener; unselect and reselect events are ignored.
 */
package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final CustomViewPager pager;
    public TabSelectListener(FareSpinnerListener owner,CustomViewPager pager){

        this.pager=pager;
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
