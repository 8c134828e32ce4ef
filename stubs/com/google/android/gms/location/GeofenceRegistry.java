// Stand-in only (the part of Play services that watches geofences): keeps the added geofences in memory and, given a location, sends the intents Play services would send.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofenceRegistry {
    private static final List<Entry> ENTRIES = new ArrayList<>();

    private GeofenceRegistry() {
    }

    static synchronized void add(Context context, List<Geofence> geofences, PendingIntent pendingIntent) {
        for (Geofence geofence : geofences) {
            removeId(geofence.getRequestId());
            ENTRIES.add(new Entry(context.getApplicationContext(), (CircularGeofence) geofence, pendingIntent));
        }
    }

    static synchronized void remove(List<String> requestIds) {
        for (String id : requestIds) {
            removeId(id);
        }
    }

    private static void removeId(String requestId) {
        for (Iterator<Entry> it = ENTRIES.iterator(); it.hasNext(); ) {
            if (it.next().geofence.requestId.equals(requestId)) {
                it.remove();
            }
        }
    }

    /** The request ids of the geofences now held. */
    public static synchronized List<String> getRequestIds() {
        List<String> ids = new ArrayList<>();
        for (Entry entry : ENTRIES) {
            ids.add(entry.geofence.requestId);
        }
        return ids;
    }

    /**
     * The device is at {@code location}: every held geofence that watches entering and whose
     * circle contains the location triggers. Each PendingIntent is sent once, with the extras
     * GeofencingEvent.fromIntent reads. Returns the number of intents sent.
     */
    public static int fireAt(Location location) {
        Map<PendingIntent, List<Entry>> byIntent = new LinkedHashMap<>();
        synchronized (GeofenceRegistry.class) {
            for (Entry entry : ENTRIES) {
                if ((entry.geofence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0
                        && entry.geofence.contains(location)) {
                    if (!byIntent.containsKey(entry.pendingIntent)) {
                        byIntent.put(entry.pendingIntent, new ArrayList<Entry>());
                    }
                    byIntent.get(entry.pendingIntent).add(entry);
                }
            }
        }
        int sent = 0;
        for (Map.Entry<PendingIntent, List<Entry>> group : byIntent.entrySet()) {
            ArrayList<Geofence> triggering = new ArrayList<>();
            for (Entry entry : group.getValue()) {
                triggering.add(entry.geofence);
            }
            Intent fillIn = new Intent();
            fillIn.putExtra(GeofencingEvent.EXTRA_ERROR_CODE, -1);
            fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER);
            fillIn.putExtra(GeofencingEvent.EXTRA_GEOFENCE_LIST, triggering);
            fillIn.putExtra(GeofencingEvent.EXTRA_TRIGGERING_LOCATION, location);
            try {
                group.getKey().send(group.getValue().get(0).context, 0, fillIn);
                sent++;
            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent has nobody left to tell.
            }
        }
        return sent;
    }

    private static final class Entry {
        final Context context;
        final CircularGeofence geofence;
        final PendingIntent pendingIntent;

        Entry(Context context, CircularGeofence geofence, PendingIntent pendingIntent) {
            this.context = context;
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }
}
