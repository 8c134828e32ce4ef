/*
 * Keeps the tabs of a TabItemSelectListener in step with its pager. When page i becomes selected,
 * tab i of the owner's layout is selected. Scroll callbacks do nothing.
 */
package app.listeners;

import android.support.v4.view.ViewPager;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

public class PagerPageListener2 implements ViewPager.OnPageChangeListener {

    public final TabItemSelectListener owner;

    public PagerPageListener2(TabItemSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        owner.layout.getTabAt(i).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
