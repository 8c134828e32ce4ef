package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Moves the pager to the tab's position when a tab is selected; other tab events are ignored.
 */
public class TabSelectListener2 implements TabLayout.c_2 {

    public final CustomViewPager pager;

    public TabSelectListener2(TabItemSelectListener result, CustomViewPager pager) {
        this.pager = pager;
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
