package app.listeners;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.AlarmActivity;

/**
 * Moves the alarm screen's pager to the selected tab's position.
 */
public class TabPageSyncListener implements TabLayout.c_2 {

    public final ViewPager pager;

    public TabPageSyncListener(AlarmActivity result, ViewPager pager1) {
        this.pager = pager1;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {
        pager.setCurrentItem(tab.d);
    }
}
