package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Moves the pager to the tab the user selects.
 */
public class TabSelectListener implements TabLayout.c_2 {
    public final CustomViewPager pager;
    /**
     * The owner argument is not stored.
     */
    public TabSelectListener(FareSpinnerListener owner,CustomViewPager pager){

        this.pager=pager;
    }
    @Override
    public void a(TabLayout.f_2 f) {

    }

    @Override
    public void b(TabLayout.f_2 f) {

    }

    @Override
    public void c(TabLayout.f_2 f) {
        // f.d is used as the page index for the selected tab.
        pager.setCurrentItem(f.d);
    }
}
