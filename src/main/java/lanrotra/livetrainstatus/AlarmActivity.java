/*
 * Hosts two tabs, an alarm-setting page and a history page, in a ViewPager. The pager and the tabs
 * stay in step both ways: a swipe selects the matching tab, and a tab tap moves the pager. On
 * creation the activity requests coarse and fine location permission, and it records in
 * locationGranted whether either one was granted. The toolbar's home button closes the screen.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.common.ActivityHelper;
import android.support.v4.app.ActivityCompat;

import app.listeners.TabPageSyncListener;
import app.listeners.TabPagerAdapter;

public class AlarmActivity extends AppCompatActivity {
    /**
     * Becomes true once either location permission comes back granted. Nothing here sets it back
     * to false, and each new instance starts at false until the next result arrives.
     */
    public boolean locationGranted = false;
    public String[] locationPermissions = { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };
    /**
     * Request code 0 is sent with the permission request; the result handler does not look at it.
     */
    public int requestCode = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        // Requested on every creation, including recreation. Permissions that are already granted
        // are reported back without prompting the user.
        requestLocationPermissions();
        ActivityHelper.setupToolbar(this,(Toolbar) findViewById(R.id.toolbar), true, true).setTitle(getResources().getString(R.string.set_alarm));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.text_set_alarm));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.text_history));
        tabLayout.addTab(tab);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets the tab count (2 here), which it can use to size its pages to match the
        // tabs.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // TabPageSyncListener is given the pager so that a tab selection can move the pager to the
        // matching page.
        tabLayout.setOnTabSelectedListener(new TabPageSyncListener(this,viewPager));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                                  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is parallel to permissions. A denied permission leaves the flag unchanged,
        // and if the request is cancelled both arrays may be empty, so the loop does nothing.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            if (permission.equals("android.permission.ACCESS_COARSE_LOCATION") && grantResult == PackageManager.PERMISSION_GRANTED) {
                this.locationGranted = true;
            }
            if (permission.equals("android.permission.ACCESS_FINE_LOCATION") && grantResult == PackageManager.PERMISSION_GRANTED) {
                this.locationGranted = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestLocationPermissions() {
        ActivityCompat.requestPermissions(this, locationPermissions, this.requestCode);
    }
}
