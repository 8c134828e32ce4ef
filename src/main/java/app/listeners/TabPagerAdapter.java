/*
 * Gives a ViewPager an alarm-set page at position 0 and a history page at position 1, creating a
 * new fragment on each call. The page count comes from the constructor and should be at most 2.
 */
package app.listeners;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public int pageCount;

    public TabPagerAdapter(FragmentManager fm, int pages) {
        super(fm);
        pageCount = pages;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AlarmSetFragment();
            case 1:
                return new HistoryFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
