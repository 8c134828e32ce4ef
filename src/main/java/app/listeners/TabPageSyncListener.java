/*
 * Moves the alarm screen's ViewPager to the page whose index matches the tab just selected.
 * Reselect and unselect do nothing, and the activity argument is not kept.
 */
package app.listeners;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.AlarmActivity;

public class TabPageSyncListener implements TabLayout.OnTabSelectedListener {

    public final ViewPager pager;

    public TabPageSyncListener(AlarmActivity result, ViewPager pager1) {
        this.pager = pager1;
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
