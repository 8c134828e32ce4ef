package lanrotra.livetrainstatus;

import a.b.i.a.o;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import helpers.ui.ActivityHelper;
import helpers.util.PermissionHelper;

import app.listeners.TabPageSyncListener;
import app.listeners.TabPagerAdapter;

public class AlarmActivity extends o {
    public boolean locationGranted = false;
    public String[] locationPermissions = { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };
    public int requestCode = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        requestLocationPermissions();
        ActivityHelper.setupToolbar(this,(Toolbar) findViewById(R.id.toolbar), true, true).a(getResources().getString(R.string.set_alarm));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabLayout.f_2 tab = tabLayout.d();
        tab.a(getResources().getString(R.string.text_set_alarm));
        tabLayout.a(tab);
        tab = tabLayout.d();
        tab.a(getResources().getString(R.string.text_history));
        tabLayout.a(tab);
        tabLayout.setTabGravity(0);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter(l(), tabLayout.getTabCount()));
        viewPager.a(new TabLayout.g_2(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabPageSyncListener(this,viewPager));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId()) {
            case 16908332:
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
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            if (permission.equals("android.permission.ACCESS_COARSE_LOCATION") && grantResult == 0) {
                this.locationGranted = true;
            }
            if (permission.equals("android.permission.ACCESS_FINE_LOCATION") && grantResult == 0) {
                this.locationGranted = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestLocationPermissions() {
        PermissionHelper.requestPermissions(this, locationPermissions, this.requestCode);
    }
}
