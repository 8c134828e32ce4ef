package app.listeners;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Keeps the tab strip in step with the pager by selecting the tab for each new page.
 */
public class PagerPageListener2 implements CustomViewPager.b_2 {

    public final TabItemSelectListener owner;

    public PagerPageListener2(TabItemSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int i) {
        // Assumes a tab exists at every page index.
        owner.layout.c(i).a();
    }

    @Override
    public void b(int state) {

    }
}
