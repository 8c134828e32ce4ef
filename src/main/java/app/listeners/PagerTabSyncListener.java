package app.listeners;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.SeatMapImage;

/**
 * Moves the pager to the selected tab's index; reselect and unselect do nothing.
 */
public class PagerTabSyncListener implements TabLayout.c_2 {

    public final ViewPager pager;

    /**
     * The seat-map screen argument is not stored.
     */
    public PagerTabSyncListener(SeatMapImage seatMapImage, ViewPager pager) {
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
