package app.listeners;

import java.util.ArrayList;
import java.util.List;

import a.b.h.a.E;
import a.b.h.a.j_2;
import a.b.h.a.q;

/**
 * Pager adapter backed by two parallel lists; addFragment keeps fragment and title at the same
 * index.
 */
public class TabPagerAdapter2 extends E {
    public final List<j_2> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter2(q fm) {
        super(fm);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public CharSequence a(int i) {
        return titles.get(i);
    }

    public void addFragment(j_2 fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public j_2 c(int i) {
        return fragments.get(i);
    }
}
