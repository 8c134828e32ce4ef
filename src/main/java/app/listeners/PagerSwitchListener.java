/*
 * Keeps the two tab icons of the cancelled trains pager in step with scrolling. The tab for the
 * current page gets its white icon and the other tab its plain icon. The work happens in
 * onPageScrolled, which fires repeatedly while a page moves.
 */
package app.listeners;

import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.Traincancelled_pager;

public class PagerSwitchListener implements ViewPager.OnPageChangeListener {

    public final Traincancelled_pager pager;

    public PagerSwitchListener(Traincancelled_pager traincancelled_pager) {
        pager = traincancelled_pager;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Swap the icons of the two tabs depending on the current page
        if (position == 0) {

            Traincancelled_pager.getTabLayout(pager).getTabAt(1).setIcon(Traincancelled_pager.getRailIcons(pager)[1]);
            Traincancelled_pager.getTabLayout(pager).getTabAt(0).setIcon(Traincancelled_pager.getRailIconsWhite(pager)[0]);


        } else if (position == 1) {

            Traincancelled_pager.getTabLayout(pager).getTabAt(1).setIcon(Traincancelled_pager.getRailIconsWhite(pager)[1]);
            Traincancelled_pager.getTabLayout(pager).getTabAt(0).setIcon(Traincancelled_pager.getRailIcons(pager)[0]);


        }


    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
