package app.listeners;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.SeekBar;

import com.gc.materialdesign.views.ButtonRectangle;
import com.google.android.gms.location.LocationRequest;

import customfonts.MyTextView_Bold;
import lanrotra.livetrainstatus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a location alarm that fires near a chosen station, using a geofence and location updates.
 */
public class AlarmSetFragment extends a.b.h.a.j_2 implements c.f.b.a.i.f_2 {
    public AutoCompleteTextView stationNameInput;
    public MyTextView_Bold distanceText;
    public SeekBar distanceSeekBar;
    public List<String> stationNames = new ArrayList<String>();
    public List<String> stationCodeList = new ArrayList<String>();
    public ButtonRectangle setAlarmButton;
    public LocationRequest locationRequest;
    public c.f.b.a.e.a.e_2 apiClient;

    @SuppressLint("MissingPermission")
    public c.f.b.a.e.a.e_2.b_2 connectionCallbacks = new GeofenceConnectionCallbacks(this);
    public PendingIntent geofencePendingIntent;
    public c.f.b.a.e.a.e_2.c_2 connectionFailedListener = new GeofenceConnectionFailedListener(this);
    public double latitude = 0;
    public double longitude = 0;
    public List<c.f.b.a.i.a_2> geofenceList = new ArrayList<c.f.b.a.i.a_2>();
    public List<String> geofenceIds = new ArrayList<String>();
    public double targetLatitude = 0.0;
    public double targetLongitude = 0.0;
    public String choosen_Station = null;
    /**
     * Passed as the initial trigger in the geofencing request built below.
     */
    public int transitionType = 1;

    /**
     * create the geofence request object and return to caller
     *
     * @return geofencing request
     */
    public final c.f.b.a.i.d_2 createGeofencingRequest() {
        // Null entries are skipped. Every entry that remains must be a Geofence.Builder-built
        // instance, or the precondition check throws.
        List<c.f.b.a.h.f.F> geofences = new ArrayList<>();
        List<c.f.b.a.i.a_2> list = this.geofenceList;
        if (list != null && !list.isEmpty()) {
            for (c.f.b.a.i.a_2 geofence : list) {
                if (geofence != null) {
                    a.b.i.a.E.a((Object) geofence, (Object) "geofence can't be null.");
                    a.b.i.a.E.a(geofence instanceof c.f.b.a.h.f.F, (Object) "Geofence must be created using Geofence.Builder.");
                    geofences.add((c.f.b.a.h.f.F) geofence);
                }
            }
        }
        // An empty or all-null geofence list fails this check instead of producing an empty
        // request.
        a.b.i.a.E.a(!geofences.isEmpty(), (Object) "No geofence has been added to this request.");
        return new c.f.b.a.i.d_2(geofences, 1, "");
    }

    /**
     * used to get geofence pending intent
     *
     * @param fragment the fragment holding the cached pending intent
     * @param intent   intent object
     * @return pending intent
     */
    public static PendingIntent getGeofencePendingIntent(AlarmSetFragment fragment, Intent intent) {
        // A cached pending intent is returned if one exists, so the same one is reused when
        // geofences are removed later. This method does not cache the new one.
        PendingIntent pendingIntent = fragment.geofencePendingIntent;
        if (pendingIntent != null) {
            return pendingIntent;
        }
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and replaces its extras
        // with those of the new intent.
        return PendingIntent.getService(fragment.c(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alarmset_fragment_tab1, container, false);
        // The alarm UI is built only when the availability check returns 0. Otherwise only the
        // dialog is shown and the fields stay null.
        if (c.f.b.a.e.h_2.d(c()) == 0) {
            c().getSharedPreferences("lanrotra.livetrainstatus", 0);
            stationNameInput = (AutoCompleteTextView) view.findViewById(R.id.station_name);
            stationNameInput.setOnTouchListener(new ClearTextTouchListener(this));
            StationNameLoadTask stationNameDropDown = new StationNameLoadTask(this);
            stationNameDropDown.execute();
            distanceText = (MyTextView_Bold) view.findViewById(R.id.distance);
            distanceSeekBar = (SeekBar) view.findViewById(R.id.distance_seekbar);

            // The default alert distance is 5, so the plural "kms" label is shown at start.
            distanceSeekBar.setProgress(5);

            if (distanceSeekBar.getProgress() > 1) {
                distanceText.setText(w().getString(R.string.alert_before) + " " + distanceSeekBar.getProgress() + " " + w().getString(R.string.kms));
            } else {
                distanceText.setText(w().getString(R.string.alert_before) + " " + distanceSeekBar.getProgress() + " " + w().getString(R.string.km));
            }

            distanceSeekBar.setOnSeekBarChangeListener(new AlertDistanceSeekListener(this));

            locationRequest = new LocationRequest();
            // Priority 100 with 1000 ms intervals asks for high-accuracy fixes about once a
            // second.
            locationRequest.a(100);
            locationRequest.b(1000L);
            locationRequest.a(1000L);
            setAlarmButton = (ButtonRectangle) view.findViewById(R.id.set_alarm);
            setAlarmButton.setOnClickListener(new AlarmStartClickListener(this));
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c());
            alertDialogBuilder.setTitle(w().getString(R.string.gps_not_found));
            alertDialogBuilder
                    .setMessage(w().getString(R.string.msg_gps))
                    .setCancelable(true)
                    .setPositiveButton("Go Back", new AlarmCancelListener(this));

            alertDialogBuilder.show();
        }
        return view;
    }

    public static c.f.b.a.i.d_2 getGeofencingRequest(AlarmSetFragment fragment) {
        return fragment.createGeofencingRequest();
    }

    public static c.f.b.a.e.a.e_2.c_2 getConnectionFailedListener(AlarmSetFragment fragment) {
        return fragment.connectionFailedListener;
    }

    public static c.f.b.a.e.a.e_2.b_2 getConnectionCallbacks(AlarmSetFragment fragment) {
        return fragment.connectionCallbacks;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
