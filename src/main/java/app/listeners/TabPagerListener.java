package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.SeatQueryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Selects the tab matching the current page; scroll and state callbacks are ignored.
 */
public class TabPagerListener implements CustomViewPager.b_2 {

    public final TabLayout layout;

    public TabPagerListener(SeatQueryResult result, TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void a(int i) {
        // Assumes the pager never has more pages than the layout has tabs.
        layout.c(i).a();
    }

    @Override
    public void a(int position, float positionOffset,
                  int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }
}
