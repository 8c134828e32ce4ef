/*
 * Moves the seat result CustomViewPager to the page index of the tab just selected.
 * TabItemSelectListener creates it, its reference is not kept, and reselection and unselection are
 * ignored.
 */
package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class TabSelectListener2 implements TabLayout.OnTabSelectedListener {

    public final CustomViewPager pager;

    public TabSelectListener2(TabItemSelectListener result, CustomViewPager pager) {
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
