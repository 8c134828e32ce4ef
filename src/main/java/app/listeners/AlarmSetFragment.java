/*
 * Fragment where the user picks a destination station and an alert distance for an arrival alarm
 * backed by a geofence. When the Play services check passes, onCreateView wires the station field,
 * a station-name loading task, the distance seek bar, a one-second high-accuracy location request
 * and the set-alarm button to helper objects, each constructed with this fragment. Location
 * updates land in latitude and longitude. geofenceList feeds the geofencing request, and alarmUuid
 * sets the pending intent's request code, both built through the static helpers.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;

import android.support.v4.app.Fragment;

import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import customfonts.MyTextView_Bold;
import lanrotra.livetrainstatus.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmSetFragment extends Fragment implements LocationListener {
    public AutoCompleteTextView stationNameInput;
    public MyTextView_Bold distanceText;
    public SeekBar distanceSeekBar;
    public List<String> stationNames = new ArrayList<String>();
    public List<String> stationCodeList = new ArrayList<String>();
    public ButtonRectangle setAlarmButton;
    public LocationRequest locationRequest;
    public GoogleApiClient apiClient;

    /**
     * Both connection listeners are created with the fragment at construction, so the static
     * getters below return them even before onCreateView runs.
     */
    @SuppressLint("MissingPermission")
    public GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GeofenceConnectionCallbacks(this);
    public PendingIntent geofencePendingIntent;
    public GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new LocationFailedListener(this);
    /**
     * Last reported device position; it stays 0,0 until onLocationChanged first fires.
     */
    public double latitude = 0;
    public double longitude = 0;
    public List<Geofence> geofenceList = new ArrayList<Geofence>();
    public List<String> geofenceIds = new ArrayList<String>();
    public double targetLatitude = 0.0;
    public double targetLongitude = 0.0;
    /**
     * Starts null, and getGeofencePendingIntent calls hashCode on it when no pending intent is
     * cached, so it must be set before that call.
     */
    public String alarmUuid = null;
    /**
     * The alert distance in km picked on the seek bar; saved as the alarm's radius.
     */
    public int alertDistanceKm = 1;

    /**
     * create the geofence request object and return to caller
     *
     * @return geofencing request
     */
    public final GeofencingRequest createGeofencingRequest() {
        // Null entries are skipped. Every entry that remains must be a Geofence.Builder-built
        // instance, or the precondition check throws.
        // An empty or all-null geofence list fails this check instead of producing an empty
        // request.
        return new GeofencingRequest.Builder().setInitialTrigger(1).addGeofences(this.geofenceList).build();
    }

    /**
     * used to get geofence pending intent
     *
     * @param fragment the fragment holding the cached pending intent
     * @param intent   intent object
     * @return pending intent
     */
    public static PendingIntent getGeofencePendingIntent(AlarmSetFragment fragment, Intent intent) {
        // A pending intent already held by the fragment is returned as is, and the intent passed
        // in is then ignored.
        PendingIntent pendingIntent = fragment.geofencePendingIntent;
        if (pendingIntent != null) {
            return pendingIntent;
        }
        // The alarm's uuid gives its own request code, so each geofence keeps its own alarm's
        // extras.
        return PendingIntent.getService(fragment.getActivity(), fragment.alarmUuid.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it itself.
        View view = inflater.inflate(R.layout.alarmset_fragment_tab1, container, false);
        // The alarm UI is built only when the availability check returns SUCCESS. Otherwise only the
        // dialog is shown and the fields stay null.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {
            getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
            stationNameInput = (AutoCompleteTextView) view.findViewById(R.id.station_name);
            stationNameInput.setOnTouchListener(new ClearTextTouchListener(this));
            StationNameLoadTask stationNameDropDown = new StationNameLoadTask(this);
            stationNameDropDown.execute();
            distanceText = (MyTextView_Bold) view.findViewById(R.id.distance);
            distanceSeekBar = (SeekBar) view.findViewById(R.id.distance_seekbar);

            // The starting progress of 5 is copied into alertDistanceKm so the stored distance
            // matches the bar before the user moves it.
            distanceSeekBar.setProgress(5);
            alertDistanceKm = distanceSeekBar.getProgress();

            // Chooses the plural unit only above 1: the starting progress of 5 shows the kms
            // string, while 0 or 1 would show km.
            if (distanceSeekBar.getProgress() > 1) {
                distanceText.setText(getResources().getString(R.string.alert_before) + " " + distanceSeekBar.getProgress() + " " + getResources().getString(R.string.kms));
            } else {
                distanceText.setText(getResources().getString(R.string.alert_before) + " " + distanceSeekBar.getProgress() + " " + getResources().getString(R.string.km));
            }

            distanceSeekBar.setOnSeekBarChangeListener(new AlertDistanceSeekListener(this));

            // Priority 100 is the high-accuracy level of the Play services location API; the
            // interval and fastest interval are both one second.
            locationRequest = new LocationRequest();
            locationRequest.setPriority(100);
            locationRequest.setInterval(1000L);
            locationRequest.setFastestInterval(1000L);
            setAlarmButton = (ButtonRectangle) view.findViewById(R.id.set_alarm);
            setAlarmButton.setOnClickListener(new AlarmStartClickListener(this));
        } else {
            // The dialog's only button, "Go Back", is handled by AlarmCancelListener, which is
            // given this fragment.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getResources().getString(R.string.gps_not_found));
            alertDialogBuilder
                    .setMessage(getResources().getString(R.string.msg_gps))
                    .setCancelable(true)
                    .setPositiveButton("Go Back", new AlarmCancelListener(this));

            alertDialogBuilder.show();
        }
        return view;
    }

    /**
     * Builds a new request from the fragment's current geofenceList on each call.
     */
    public static GeofencingRequest getGeofencingRequest(AlarmSetFragment fragment) {
        return fragment.createGeofencingRequest();
    }

    public static GoogleApiClient.OnConnectionFailedListener getConnectionFailedListener(AlarmSetFragment fragment) {
        return fragment.connectionFailedListener;
    }

    public static GoogleApiClient.ConnectionCallbacks getConnectionCallbacks(AlarmSetFragment fragment) {
        return fragment.connectionCallbacks;
    }

    /**
     * Each update overwrites the stored position; no earlier readings are kept.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
