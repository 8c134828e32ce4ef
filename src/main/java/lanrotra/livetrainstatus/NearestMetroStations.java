/*
 * Lets the user pick a search radius on a discrete seek bar and start a nearest-station search
 * from the device position. At creation LocationHelper is queried for a position; if it cannot
 * provide one, a location message and a settings button are shown instead. The seek bar, settings
 * and search listeners each receive the activity and work with its public fields. Location
 * permissions are requested at the end of onCreate, and the result sets permissionGranted; once
 * granted, the location is read again then and on every resume.
 */
package lanrotra.livetrainstatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.listeners.LocationSettingsListener;
import app.listeners.MetroInfoClickListener;
import app.listeners.RadiusSeekListener;
import app.listeners.location.LocationHelper;

import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class NearestMetroStations extends AppCompatActivity {

    public int radius;
    /**
     * Becomes true when either fine or coarse location is granted, and nothing here sets it back
     * to false.
     */
    public boolean permissionGranted = false;
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Sent with the permission request; onRequestPermissionsResult does not compare requestCode
     * against it.
     */
    public int permissionRequestCode = 1001;
    public TextView locationText;
    public TextView distanceText;
    public Button searchButton;
    public Button settingButton;
    public LocationHelper locationHelper;
    public double longitude;
    public double latitude;

    public NearestMetroStations() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearbymetrostation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.nearest_station1));

        DiscreteSeekBar discreteSB = (DiscreteSeekBar) findViewById(R.id.discrete2);
        locationText = (TextView) findViewById(R.id.location);
        distanceText = (TextView) findViewById(R.id.list_item_km);
        settingButton = (Button) findViewById(R.id.setting);
        searchButton = (Button) findViewById(R.id.search);
        Resources resources = getResources();
        android.util.DisplayMetrics metrics = resources.getDisplayMetrics();

        float density = metrics.density;

        // The numbers the seek bar displays come from RadiusSeekListener, which is given this
        // activity.
        discreteSB.setNumericTransformer(new RadiusSeekListener(this));

        getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);

        readLocation();

        settingButton.setOnClickListener(new LocationSettingsListener(this));

        searchButton.setOnClickListener(new MetroInfoClickListener(this));

        // The request comes after the location read above, so on a first launch the position is
        // read before any permission has been granted.
        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:  // Respond to the action bar's Up/Home button
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[i] is the outcome for permissions[i]; if the request was interrupted both
        // arrays are empty and the flag is left as it was.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int status = grantResults[i];
            if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION) && status == PackageManager.PERMISSION_GRANTED) {
                this.permissionGranted = true;
            }
            if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) && status == PackageManager.PERMISSION_GRANTED) {
                this.permissionGranted = true;
            }
        }
        if (this.permissionGranted) {
            readLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location may have been turned on in the settings screen meanwhile.
        if (this.permissionGranted) {
            readLocation();
        }
    }

    public void readLocation() {
        locationHelper = new LocationHelper(this);
        // These fields are read immediately after construction, so their values are whatever
        // LocationHelper set while being built.
        if (locationHelper.canGetLocation) {
            Location location = locationHelper.location;
            // A null location leaves the helper's latitude and longitude untouched, and those
            // values are copied into the activity anyway.
            if (location != null) {
                locationHelper.latitude = location.getLatitude();
            }
            latitude = locationHelper.latitude;
            location = locationHelper.location;
            if (location != null) {
                locationHelper.longitude = location.getLongitude();
            }
            longitude = locationHelper.longitude;
            // With a position, the message and settings button are hidden; without one they are
            // shown, and the settings button's LocationSettingsListener handles the tap.
            locationText.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        } else {
            locationText.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
        }
    }

    public void requestLocationPermission() {
        android.support.v4.app.ActivityCompat.requestPermissions(this, this.permissions, this.permissionRequestCode);
    }
}
