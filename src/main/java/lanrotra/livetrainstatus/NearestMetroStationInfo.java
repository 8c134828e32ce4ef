/*
 * Reads a position and a search radius from its starting intent and hands itself to
 * NearbyStationsTask. The public lists and coordinates are the data that task can reach through
 * the activity. distanceKm is a static helper that takes the activity only to use its toRadians
 * method.
 */
package lanrotra.livetrainstatus;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import app.listeners.NearbyStationsTask;

import java.util.ArrayList;
import java.util.HashMap;

public class NearestMetroStationInfo extends AppCompatActivity {

    public int radius;
    /**
     * Start empty and are never filled by this class; metroStations stays null unless outside code
     * sets it.
     */
    public ArrayList<String> stationNames = new ArrayList<String>();
    public ArrayList<Double> distances = new ArrayList<Double>();
    public ArrayList<String> stationAddresses = new ArrayList<String>();
    public ArrayList<HashMap<String, String>> metroStations;
    public double longitude;
    public double latitude;

    // Spherical law of cosines: central angle in degrees, times 60 nautical miles per degree, times 1.852 km per nautical mile
    public static double distanceKm(NearestMetroStationInfo context, double lat1, double lng1, double lat2, double lng2) {
        // Worked example: two points on the equator one degree of longitude apart give cos(1°)·1 +
        // 0, so acos returns 1°, and 1 × 60 × 1.852 ≈ 111.12 km.
        double sinLat1 = Math.sin(context.toRadians(lat1));
        double sinProduct = Math.sin(context.toRadians(lat2)) * sinLat1;
        double cosLat1 = Math.cos(context.toRadians(lat1));
        double cosProduct = Math.cos(context.toRadians(lat2)) * cosLat1;
        return Math.acos(Math.min(1.0, Math.cos(context.toRadians(lng1 - lng2)) * cosProduct + sinProduct)) * 180.0 / Math.PI * 60.0 * 1.852;
    }

    /**
     * Plain degree-to-radian conversion: 180 gives π and 90 gives π/2.
     */
    public final double toRadians(double degrees) {
        return degrees * Math.PI / 180.0;
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar colouring needs Lollipop; the NewApi suppression covers the calls inside this
        // guard, and older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }

        // Missing extras fall back to fixed defaults, so the task always gets numbers even when
        // the intent lacks them.
        latitude = getIntent().getDoubleExtra("latitude", 28.8);
        longitude = getIntent().getDoubleExtra("longitude", 28.8);
        radius = getIntent().getIntExtra("seekbar", 28);

        // Started last, after latitude, longitude and radius hold their intent values.
        new NearbyStationsTask(this).execute();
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

}
