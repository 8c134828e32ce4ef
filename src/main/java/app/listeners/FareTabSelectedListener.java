package app.listeners;

import android.support.design.widget.TabLayout;

import lanrotra.livetrainstatus.FareEnquiryResult;
import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Moves the pager to a selected tab; the result argument is not kept.
 */
public class FareTabSelectedListener implements TabLayout.c_2 {

    public final CustomViewPager pager;

    public FareTabSelectedListener(FareEnquiryResult result, CustomViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // Page index and tab position are taken to line up one to one.
        pager.setCurrentItem(tab.d);
    }

}
