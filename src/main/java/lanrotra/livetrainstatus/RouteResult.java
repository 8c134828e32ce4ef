/*
 * Shows route details in two tabs, a list and a map, each a fragment held by TabPagerAdapter. The
 * pager receives its adapter before the TabLayout is linked to it, and the tab labels come from
 * the titles stored in the adapter.
 */
package lanrotra.livetrainstatus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.common.ActivityHelper;

import app.listeners.RouteListFragment;
import app.listeners.RouteMapFragment;

import java.util.ArrayList;
import java.util.List;

public class RouteResult extends AppCompatActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routeresult);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.route_details));
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must run before setupWithViewPager below, so that the pager already has an adapter when
        // the tabs are linked to it.
        setupViewPager(this.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RouteListFragment(), getResources().getString(R.string.list));
        adapter.addFragment(new RouteMapFragment(), getResources().getString(R.string.map));
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds fragments and their titles in two parallel lists that are filled only through
     * addFragment, so index i in one list matches index i in the other.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList();
        public final List<String> fragmentTitles = new ArrayList();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The order of calls sets the tab order: the first fragment added is position 0.
         */
        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.fragmentTitles.add(title);
        }

        /**
         * Page count, which equals the number of addFragment calls; here it is 2.
         */
        public int getCount() {
            return this.fragments.size();
        }

        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        /**
         * A position outside 0..size-1 makes List.get throw IndexOutOfBoundsException.
         */
        public CharSequence getPageTitle(int position) {
            return this.fragmentTitles.get(position);
        }
    }
}
