package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.SeatQueryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Moves the seat pager to the selected tab's position.
 */
public class TabPageSyncListener2 implements TabLayout.c_2 {

    public final CustomViewPager pager;

    public TabPageSyncListener2(SeatQueryResult result, CustomViewPager pager2) {
        this.pager = pager2;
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
