/*
 * Hosts two tabs of cancelled trains, Fully and Partially, each one a fragment in a ViewPager that
 * TabLayout is linked to. The two icon arrays supply the tab icons: position 0, the page shown
 * first, starts with the white variant and position 1 with the plain one. Static getters expose
 * the arrays and the tab layout, and PagerSwitchListener receives this activity when it is
 * registered on the pager.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;
import app.common.ActivityHelper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.listeners.CancelledTrainsFragment;
import app.listeners.CancelledTrainsFragment2;
import app.listeners.PagerSwitchListener;
import app.listeners.TabPagerAdapter2;

public class Traincancelled_pager extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Both arrays are indexed by tab position and hold one entry per tab. Adding a fragment
     * therefore needs a new entry in each array.
     */
    public int[] railIcons = {
            R.drawable.rail,
            R.drawable.rail

    };
    public int[] railIconsWhite = {
            R.drawable.railwhite,
            R.drawable.railwhite

    };








    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traincancelled_pager);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this,R.color.primary_dark));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.train_cancelled1));

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Fragments are added in tab order: index 0 is Fully and index 1 is Partially. Each title
        // is given to TabPagerAdapter2 together with its fragment.
        TabPagerAdapter2 adapter = new TabPagerAdapter2(getSupportFragmentManager());
        adapter.addFragment(new CancelledTrainsFragment(), "Fully");
        adapter.addFragment(new CancelledTrainsFragment2(), "Partially");

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new PagerSwitchListener(Traincancelled_pager.this));

        tabLayout = (TabLayout) findViewById(R.id.indicator2);
        // The two icon lines after this call pair position 0 with railIconsWhite and position 1
        // with railIcons. They run only once setupWithViewPager has linked the tab layout to the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(railIconsWhite[0]);
        tabLayout.getTabAt(1).setIcon(railIcons[1]);
    }

    /**
     * Static accessors take the activity explicitly, so any code that holds a Traincancelled_pager
     * can read the icon arrays and the tab layout. tabLayout stays null until onCreate has run.
     */
    public static int[] getRailIcons(Traincancelled_pager activity)
    {
        return activity.railIcons;
    }

    public static TabLayout getTabLayout(Traincancelled_pager activity)
    {
        return activity.tabLayout;
    }

    public static int[] getRailIconsWhite(Traincancelled_pager activity)
    {
        return activity.railIconsWhite;
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Both branches call finish, so Up always closes the screen and reports the item
                // as handled.
                if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.DONUT) {
                    finish();

                }
                else {
                    finish();
                }
                return true;

            default:
        }
        return super.onOptionsItemSelected(item);
    }
}
