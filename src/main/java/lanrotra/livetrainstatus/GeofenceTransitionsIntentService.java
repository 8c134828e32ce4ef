package lanrotra.livetrainstatus;

import a.b.h.a.ca;
import a.b.h.a.da;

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

import c.f.b.a.e.a.e_2;
import c.f.b.a.h.f.F;
import c.f.b.a.i.a_2;
import c.f.b.a.i.c_2;
import c.f.b.a.i.f_2;
import c.f.b.a.i.g_2;

import com.google.android.gms.location.LocationRequest;

import app.listeners.GeofenceConnectionCallbacks2;
import app.listeners.GeofenceConnectionFailedListener;

import java.util.ArrayList;
import java.util.List;

public class GeofenceTransitionsIntentService extends IntentService implements f_2 {
    public LocationRequest locationRequest;
    public e_2 googleApiClient;

    @SuppressLint("MissingPermission")
    public e_2.b_2 connectionCallbacks = new GeofenceConnectionCallbacks2(this);

    public e_2.c_2 connectionFailedListener = new GeofenceConnectionFailedListener(this);
    public double latitude = 0d;
    public double longitude = 0d;
    public double stationLat = 0d;
    public double stationLong = 0d;
    public String station = null;
    public String uuid = null;

    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Every notification posts with id 0, so a new one replaces any earlier notification from this
     * service.
     */
    public void showNotification(String title, String msg) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(GeofenceTransitionsIntentService.this.NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(GeofenceTransitionsIntentService.this, AlarmActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, updating its extras
        // rather than creating another.
        PendingIntent pendingResultIntent = PendingIntent.getActivity(GeofenceTransitionsIntentService.this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String soundUriPath = "android.resource://" + getPackageName() + "/" + R.raw.ring;
        da mBuilder = new da(GeofenceTransitionsIntentService.this);
        mBuilder.N.icon = R.mipmap.ic_launcher;
        mBuilder.c("Indian Railway");
        mBuilder.b(title);
        mBuilder.f = pendingResultIntent;
        ca bigText = new ca();
        bigText.e = da.a(msg);
        // Ten values of 1000 ms alternate delay and vibrate: wait 1 s, buzz 1 s, repeated for
        // about 10 s in total.
        long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        Notification notification;
        mBuilder.a(bigText);
        mBuilder.l = 1;
        mBuilder.N.vibrate = pattern;
        mBuilder.N.sound = Uri.parse(soundUriPath);
        // -1 leaves the stream unset, so the audio attributes below choose how the sound plays on
        // API 21 and later.
        mBuilder.N.audioStreamType = -1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.N.audioAttributes =
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();
        }

        mBuilder.a(true);
        notification = mBuilder.a();
        notificationManager.notify(0, notification);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        System.out.println("GFTIS:- onHandleIntent");
        c_2 geofencingEvent = null;
        // Build the geofencing event from the intent extras
        if (intent != null) {
            // The error code defaults to -1 when the extra is absent, and -1 is the only value
            // treated as success below.
            int errorCode = intent.getIntExtra("gms_error_code", -1);
            int geofenceTransition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);

            // Only transitions 1, 2 and 4 are kept; anything else becomes -1 and falls to the
            // error notification branch.
            if (geofenceTransition != 1
                    && geofenceTransition != 2
                    && geofenceTransition != 4) {
                geofenceTransition = -1;
            }

            List<a_2> list = null;
            // Each list entry is expected to be a byte array; a non-byte-array element throws
            // ClassCastException in the loop.
            ArrayList geofenceArrayList = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            if (geofenceArrayList != null) {
                list = new ArrayList<a_2>(geofenceArrayList.size());
                for (Object byteArray : geofenceArrayList) {
                    a_2 geofence = F.a((byte[]) byteArray);
                    list.add(geofence);
                }
            }

            Location fenceLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");

            geofencingEvent = new c_2(errorCode, geofenceTransition, list, fenceLocation);
        }

        // If the intent is null, geofencingEvent stays null and this line throws
        // NullPointerException.
        if (geofencingEvent.a != -1) {

            System.out.println("GFTIS:- Goefencing Error " + geofencingEvent.a);

        } else {
            // stationLat and stationLong must be present as numeric strings; a missing extra or
            // bad text throws here and ends the handler.
            stationLat = Double.parseDouble(intent.getStringExtra("stationLat"));
            stationLong = Double.parseDouble(intent.getStringExtra("stationLong"));
            station = intent.getStringExtra("station");
            uuid = intent.getStringExtra("uuid");

            locationRequest = new LocationRequest();
            locationRequest.a(100);
            locationRequest.b(1000L);
            locationRequest.a(1000L);

            int transition = geofencingEvent.b;

            System.out.println("GFTIS:- geofenceTransition = " + transition + " Enter : 1Exit : 2");


            // Transitions 1 and 4 share one path, connecting a client whose callbacks take over
            // from here, so no notification is shown at this point.
            if (transition == 1 || transition == 4) {
                e_2.a_2 builder = new e_2.a_2(this);
                builder.a(g_2.c_4);
                builder.a(connectionCallbacks);
                builder.a((e_2.c_2) connectionFailedListener);
                googleApiClient = builder.a();
                // The connection result arrives later through connectionCallbacks or
                // connectionFailedListener, not inside this method.
                googleApiClient.a();
            } else if (transition == 2) {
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
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }
}
