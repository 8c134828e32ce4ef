/*
 * Shows seat layout images for one coach type in a swipeable pager under a tab bar, chosen by the
 * "pos" intent extra. onCreate maps the position to one or two drawable IDs and builds either two
 * labelled tabs or one hidden tab. It then passes the tab count, position and both IDs to an
 * ImagePagerAdapter. The pager and tab bar are linked in both directions, and the toolbar's home
 * item closes the activity.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import app.listeners.ImagePagerAdapter;
import app.listeners.PagerTabSyncListener;
import app.common.ActivityHelper;

public class SeatMapImage extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_map_image);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from the "coach_name" extra; if that extra is absent, getStringExtra
        // returns null and null is passed to setTitle.
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getIntent().getStringExtra("coach_name"));
        // A missing "pos" extra falls back to 0, which selects the first branch below (sl_icf and
        // sl_lhb).
        int position = getIntent().getIntExtra("pos", 0);



        // Zero means no image was assigned. Positions 4 to 9, 12 and 13 set only icf_id and leave
        // lhb_id at 0, and a position outside 0 to 15 leaves both at 0.
        int icf_id = 0;
        int lhb_id = 0;
        if(position == 0)
        {
            icf_id = R.drawable.sl_icf;
            lhb_id = R.drawable.sl_lhb;

        }
        else if(position == 1)
        {
            icf_id = R.drawable.ac3_icf;
            lhb_id = R.drawable.ac3_lhb;
        }
        else if(position == 2)
        {
            icf_id = R.drawable.ac2_icf;
            lhb_id = R.drawable.ac2_lhb;
        }
        else if(position == 3)
        {
            icf_id = R.drawable.ac1_icf;
            lhb_id = R.drawable.ac1_lhb;
        }
        else if(position == 4)
        {
            icf_id = R.drawable.e3_icf_garib_rath;
        }
        else if(position == 5)
        {
            icf_id = R.drawable.e3_icf;
        }
        else if(position == 6)
        {
            icf_id = R.drawable.fc_icf;
        }
        else if(position == 7)
        {
            icf_id = R.drawable.ac1_2ac_icf;
        }
        else if(position == 8)
        {
            icf_id = R.drawable.ac1_3ac_icf;
        }

        else if(position == 9)
        {
            icf_id = R.drawable.ac2_3ac_icf;
        }
        else if(position == 10)
        {
            icf_id = R.drawable.cc_icf;
            lhb_id = R.drawable.cc_lhb;

        }
        else if(position == 11)
        {
            icf_id = R.drawable.cc_icf_sd;
            lhb_id = R.drawable.cc_lhb_sd;

        }
        else if(position == 12)
        {
            icf_id = R.drawable.s2_icf;

        }
        else if(position == 13)
        {
            icf_id = R.drawable.s2_icf_js;

        }
        else if(position == 14)
        {
            icf_id = R.drawable.ec_icf_sd;
            lhb_id = R.drawable.ec_lhb_sd;

        }
        else if(position == 15)
        {
            // Position 15 uses the two ID slots for lower and upper deck images rather than ICF
            // and LHB variants.
            icf_id = R.drawable.cc_lower;
            lhb_id = R.drawable.cc_upper;

        }



        //Adding the tabs using addTab() method
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // The excluded positions are exactly those above that set only icf_id, so two tabs are
        // built only when a second image was assigned. A position outside 0 to 15 also lands here
        // and gets two tabs with both IDs still 0.
        if(position != 4 && position != 5 && position != 6 && position != 7 && position != 8 && position != 9 && position != 12 && position != 13)
        {
            if(position == 15)
            {
                TabLayout.Tab tabs1 = tabLayout.newTab();
                tabs1.setText("Lower Deck");
                tabLayout.addTab(tabs1);

                tabs1 = tabLayout.newTab();
                tabs1.setText("Upper Deck");
                tabLayout.addTab(tabs1);
            }
            else
            {
                TabLayout.Tab tabs1 = tabLayout.newTab();
                tabs1.setText("ICF Coach");
                tabLayout.addTab(tabs1);



                tabs1 = tabLayout.newTab();
                tabs1.setText("LHB Coach");

                tabLayout.addTab(tabs1);
            }




            tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

            tabLayout.setVisibility(View.VISIBLE);

        }

        else
        {
            // Single hidden tab so the adapter shows only one page
            TabLayout.Tab tabs1 = tabLayout.newTab();
            tabs1.setText("XXX");
            tabLayout.addTab(tabs1);
            tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);


            // GONE hides the bar but keeps the tab, so getTabCount() below still passes 1 to the
            // adapter.
            tabLayout.setVisibility(View.GONE);

        }






        //Initializing viewPager
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        //Creating our pager adapter
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), position, icf_id, lhb_id);

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Keeping tabs and pages in sync
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The page-change listener moves the tab indicator when the user swipes, while tab
        // selections go to PagerTabSyncListener, which is given this activity and the pager.
        tabLayout.setOnTabSelectedListener(new PagerTabSyncListener(this, viewPager));







    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes this activity, and every other item falls through to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
