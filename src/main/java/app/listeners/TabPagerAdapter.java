package app.listeners;

/**
 * Two fixed pages: alarm setting first, then history.
 */
public class TabPagerAdapter extends a.b.h.a.E {

    public int pageCount;

    public TabPagerAdapter(a.b.h.a.q fm, int pages) {
        super(fm);
        pageCount = pages;
    }

    @Override
    public a.b.h.a.j_2 c(int position) {
        switch (position) {
            case 0:
                return new AlarmSetFragment();
            case 1:
                return new HistoryFragment();
        }

        // Any position past 1 gives no fragment, so pageCount must not exceed 2.
        return null;
    }

    @Override
    public int a() {
        return pageCount;
    }
}
