package app.listeners;

import lanrotra.livetrainstatus.Utility.CustomViewPager;

/**
 * Keeps tabs in step with pager swipes for the fare class pages.
 */
public class PagerPageListener implements CustomViewPager.b_2 {
   public final FareSpinnerListener owner;
    public PagerPageListener(FareSpinnerListener owner){
        this.owner=owner;
    }
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {

        // Selects the tab whose index matches the newly shown page.
        owner.layout.c(position).a();
    }

    @Override
    public void b(int state) {

    }
}
