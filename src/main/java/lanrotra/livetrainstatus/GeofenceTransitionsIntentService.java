/*
 * Handles geofence transition intents. Each error-free event reads the station extras and builds a
 * location request, then branches on the transition. Enter or dwell builds and connects a Google
 * API client whose callback objects were constructed with this service. Exit posts an "Exited"
 * notification, and any other value posts an "Error" notification. Location fixes delivered to
 * this listener overwrite the public latitude and longitude fields.
 */
package lanrotra.livetrainstatus;

import android.support.v4.app.NotificationCompat;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import com.google.android.gms.location.LocationRequest;

import app.listeners.GeofenceConnectionCallbacks2;
import app.listeners.GeofenceConnectionFailedListener;

import java.util.ArrayList;
import java.util.List;

public class GeofenceTransitionsIntentService extends IntentService implements LocationListener {
    /**
     * Rebuilt for every error-free event before the transition is checked, so it is also set on
     * exit events.
     */
    public LocationRequest locationRequest;
    public GoogleApiClient googleApiClient;

    /**
     * Created when the service is constructed and handed this service, so the callbacks can read
     * and write its public fields.
     */
    @SuppressLint("MissingPermission")
    public GoogleApiClient.ConnectionCallbacks connectionCallbacks = new GeofenceConnectionCallbacks2(this);

    public GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GeofenceConnectionFailedListener(this);
    /**
     * Stay at zero until onLocationChanged receives a first fix.
     */
    public double latitude = 0d;
    public double longitude = 0d;
    /**
     * Parsed from string extras, so "28.61" becomes 28.61; both extras must hold decimal text or
     * parseDouble throws before the transition is read.
     */
    public double stationLat = 0d;
    public double stationLong = 0d;
    public String station = null;
    public String uuid = null;

    public GeofenceTransitionsIntentService() {
        // The name is used for the worker thread that runs onHandleIntent.
        super("GeofenceTransitionsIntentService");
    }

    /**
     * The title becomes the collapsed content text and msg the expanded big text, while the
     * content title is fixed; tapping opens AlarmActivity, reusing an instance already on top.
     */
    public void showNotification(String title, String msg) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(GeofenceTransitionsIntentService.this.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(GeofenceTransitionsIntentService.this, AlarmActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent,
        // updating it in place.
        PendingIntent pendingResultIntent = PendingIntent.getActivity(GeofenceTransitionsIntentService.this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Builds a resource URI for the raw "ring" file inside this app's package.
        String soundUriPath = "android.resource://" + getPackageName() + "/" + R.raw.ring;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(GeofenceTransitionsIntentService.this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle("Indian Railway");
        mBuilder.setContentText(title);
        mBuilder.setContentIntent(pendingResultIntent);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(msg);
        // Values alternate wait and vibrate times, so ten entries give a 1 s wait, then five 1 s
        // buzzes with 1 s gaps, about 10 s in all.
        long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        Notification notification;
        mBuilder.setStyle(bigText);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setVibrate(pattern);
        mBuilder.setSound(Uri.parse(soundUriPath));

        mBuilder.setAutoCancel(true);
        notification = mBuilder.build();
        // The fixed id 0 makes each new notification replace the previous one.
        notificationManager.notify(0, notification);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        System.out.println("GFTIS:- onHandleIntent");
        GeofencingEvent geofencingEvent = null;
        // Build the geofencing event from the intent extras
        if (intent != null) {
            geofencingEvent = GeofencingEvent.fromIntent(intent);
        }

        // GeofencingEvent reports -1 when the event carries no error, so any other code is logged
        // and nothing else happens.
        if (geofencingEvent.getErrorCode() != -1) {

            System.out.println("GFTIS:- Goefencing Error " + geofencingEvent.getErrorCode());

        } else {
            stationLat = Double.parseDouble(intent.getStringExtra("stationLat"));
            stationLong = Double.parseDouble(intent.getStringExtra("stationLong"));
            station = intent.getStringExtra("station");
            uuid = intent.getStringExtra("uuid");

            locationRequest = new LocationRequest();
            locationRequest.setPriority(100);
            // Both intervals are 1000 ms, asking for at most one fix per second.
            locationRequest.setInterval(1000L);
            locationRequest.setFastestInterval(1000L);

            int transition = geofencingEvent.getGeofenceTransition();

            System.out.println("GFTIS:- geofenceTransition = " + transition + " Enter : 1Exit : 2");


            // Enter and dwell share one path, connecting a client whose callbacks take over
            // from here, so no notification is shown at this point.
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER || transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                builder.addApi(LocationServices.API);
                builder.addConnectionCallbacks(connectionCallbacks);
                builder.addOnConnectionFailedListener(connectionFailedListener);
                googleApiClient = builder.build();
                // connect returns at once; success or failure arrives later through the two
                // listener objects.
                googleApiClient.connect();
            } else if (transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                System.out.println("GFTIS:- Showing Notification...");
                showNotification("Exited", "Exited from Station Range");
            } else {
                showNotification("Error", "Error");
                System.out.println("GFTIS:- Error");
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each fix overwrites the previous coordinates; no history is kept.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
