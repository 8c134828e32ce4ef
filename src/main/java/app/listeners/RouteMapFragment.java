package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.database.DatabaseHelper;
import lanrotra.livetrainstatus.R;

/**
 * Map screen that plots a train's route as markers joined by red lines and then zooms to fit every
 * plotted station.
 */
public class RouteMapFragment extends a.b.h.a.j_2 implements c.f.b.a.j.d_2 {

    public c.f.b.a.j.b_2 map;
    public SharedPreferences prefs;
    public SupportMapFragment mapFragment;

    public String trainCode;
    public ArrayList<String> stationNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> stationRows = new ArrayList<>();


    /**
     * Override Methods
     */

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route_map, container, false);
        // Initialize Preferences
        this.prefs = c().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);

        // Set up the map
        this.mapFragment = (SupportMapFragment) k().a(R.id.map);
        // The map is not usable until it calls back, so the camera setup and the data load both
        // wait for that callback.
        this.mapFragment.a(this); // a(map) is called back once the map is ready
        return view;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void a(c.f.b.a.j.b_2 googleMap) {
        // Map type 1 is applied before anything is drawn.
        googleMap.a(1);
        
        // Opening camera target at zoom 4.1, used until the route bounds replace it.
        final LatLng MountainView = new LatLng(23.792585, 80.626257);
        // camera update centred on the start point, built through the map factory binder
        c.f.b.a.f.b_2 cameraUpdate;
        try {
            c.f.b.a.j.a.a_2 factory = a.b.i.a.E.t;
            // Fails fast with this message if the camera factory was never initialised.
            a.b.i.a.E.a((Object) factory, (Object) "CameraUpdateFactory is not initialized");
            c.f.b.a.h.g.a_2 factoryStub = (c.f.b.a.j.a.h_2) factory;
            Parcel data = factoryStub.a();
            c.f.b.a.h.g.e_2.a(data, MountainView);
            data.writeFloat(4.1f);
            // Transaction 9 takes a LatLng and a float zoom; the order in which they are written
            // must match that.
            Parcel reply = factoryStub.a(9, data);
            cameraUpdate = c.f.b.a.f.b_2.a_2.a(reply.readStrongBinder());
            // The reply is recycled only after its binder has been read.
            reply.recycle();
            a.b.i.a.E.a(cameraUpdate);
        } catch (RemoteException e) {
            throw new c.f.b.a.j.b.i_2(e);
        }
        // move the camera through the map delegate
        try {
            c.f.b.a.h.g.a_2 delegate = (c.f.b.a.j.a.n) googleMap.a_5;
            Parcel data = delegate.a();
            c.f.b.a.h.g.e_2.a(data, cameraUpdate);
            delegate.b(4, data);
        } catch (RemoteException e) {
            throw new c.f.b.a.j.b.i_2(e);
        }
        // UI settings are fetched from the delegate once and cached on the map
        c.f.b.a.j.f_2 uiSettings;
        try {
            // Settings are fetched through transaction 25 only on the first call; later calls
            // reuse the cached object.
            if (googleMap.b == null) {
                c.f.b.a.h.g.a_2 delegate = (c.f.b.a.j.a.n) googleMap.a_5;
                Parcel reply = delegate.a(25, delegate.a());
                IBinder binder = reply.readStrongBinder();
                c.f.b.a.j.a.d_2 settingsDelegate;
                if (binder == null) {
                    settingsDelegate = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    // A local binder is used directly; otherwise a proxy is built for the remote
                    // one.
                    settingsDelegate = local instanceof c.f.b.a.j.a.d_2 ? (c.f.b.a.j.a.d_2) local : new c.f.b.a.j.a.i_2(binder);
                }
                reply.recycle();
                googleMap.b = new c.f.b.a.j.f_2(settingsDelegate);
            }
            uiSettings = googleMap.b;
        } catch (RemoteException e) {
            throw new c.f.b.a.j.b.i_2(e);
        }
        uiSettings.a(true);
        this.map = googleMap;
        // The route is loaded only after the map is stored, because drawing later uses this field.
        checkNetworkAndLoad();
    }

    /**
     * Shows a non-cancellable retry dialog when neither mobile nor Wi-Fi is connected; otherwise
     * starts the route load. All failures are swallowed.
     */
    public void checkNetworkAndLoad() {
        boolean isVisible = false;
        try {
            Context context = c().getApplicationContext();
            if (context != null) {
                // we have context - check connectivity
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    // we have connectivity manager service - check for mobile/wifi network connections
                    android.net.NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    boolean mb = (mobile != null) && mobile.isConnected();
                    boolean wf = (wifi != null) && wifi.isConnected();
                    // are we connected to mobile/wifi ?
                    isVisible = (mb || wf);
                }
            }
            // connectivity status evaluated
            if (!isVisible) {
                // showing connection dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(c());
                builder.setMessage(w().getString(R.string.msg_connect_internet)).setCancelable(false).setPositiveButton("Yes", new ReloadOnClickListener(this)).setNegativeButton("No", new FinishOnClickListener2(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // connected - so display content
                if (Build.VERSION.SDK_INT >= 11) {
                    // On API 11 and above the task runs on the thread pool, so it does not queue
                    // behind other AsyncTasks.
                    new RouteScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    new RouteScheduleTask().execute("");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the station names from the web schedule, falling back to the local database, and then
     * matches them to coordinates in stationRows.
     */
    public class RouteScheduleTask extends AsyncTask<String, Void, String> {
        public boolean noRoute = false;
        public String url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            trainCode = prefs.getString("traincode", "12963");

            String train_full = trainCode;
            // The stored value must contain a dash; without one substring throws here, before any
            // loading starts.
            String train_name = train_full.substring(0, train_full.lastIndexOf("-")).trim();
            trainCode = train_full.substring(train_full.lastIndexOf("-") + 1, trainCode.length()).trim();
        }

        @Override
        public String doInBackground(String... arg0) {
            try {
                DatabaseHelper myDbHelper;
                try {
                    myDbHelper = new DatabaseHelper(c());
                    try {
                        ArrayList<String> trainList;

                        try {
                            myDbHelper.prepare();
                            myDbHelper.open();
                            String SCHEDULE_URL = "https://api.indianrails.in/v1/newtrainschedule?trainNum=";
                            url = SCHEDULE_URL + trainCode;
                            System.out.println("svjskvsjvbbsivbskvjbsjbssvsv:::: URL:: " + url);
                            String jsonStr = HttpHandler.fetch(c(), url);
                            System.out.println("svjskvsjvbbsivbskvjbsjbssvsv:::: response:: " + jsonStr);
                            if (jsonStr != null) {
                                JSONObject jsonObj = new JSONObject(jsonStr);
                                // Getting JSON Array node
                                JSONArray scheduleData = jsonObj.getJSONArray("scheduleData");

                                // looping through all stations
                                for (int i = 0; i < scheduleData.length(); i++) {
                                    JSONObject obj = scheduleData.getJSONObject(i);
                                    String stationName = obj.getString("stationName");
                                    stationNames.add(stationName);
                                }
                            } else {
                                // A null response or any parse error switches to the database
                                // route.
                                noRoute = true;
                            }
                        } catch (Exception e) {
                            noRoute = true;
                        }
                        if (noRoute) {
                            // Discards any names the web parse added before it failed, so the two
                            // sources are never mixed.
                            stationNames.removeAll(stationNames);
                            trainList = myDbHelper.getTrainByCode(trainCode);
                            // An unknown code leaves the list empty, and get(0) then throws, which
                            // falls to the outer catch with no stations.
                            String trainID = trainList.get(0).trim(); // train looked up by its code
                            ArrayList<ArrayList<String>> listTrains = myDbHelper.getRouteStations(trainID);
                            for (int i = 0; i < listTrains.size(); i++) {
                                String station_code = listTrains.get(i).get(0);
                                String station_name = myDbHelper.getStationName(station_code);
                                // Names are stored as "Name(CODE)", the same form the matching
                                // loop below expects.
                                stationNames.add(station_name + "(" + station_code + ")");
                            }
                        }
                        ArrayList<ArrayList<String>> stationList = myDbHelper.getStations();
                        ArrayList<String> stationCodes = new ArrayList<>();
                        for (int i = 0; i < stationList.size(); i++) {
                            // Column 1 of the station table is the code, and columns 2 and 3 hold
                            // the coordinate pair; both lists share one index.
                            stationCodes.add(stationList.get(i).get(1));
                        }
                        ArrayList<String> stationDetails = new ArrayList<>();
                        for (int i = 0; i < stationList.size(); i++) {
                            stationDetails.add(stationList.get(i).get(2) + "," + stationList.get(i).get(3));
                        }
                        for (int a = 0; a < stationNames.size(); a++) {
                            // catch error for each iteration
                            try {
                                // The code is taken from between the parentheses; a name without
                                // them throws, and only that station is skipped.
                                String stationCode = stationNames.get(a).substring(stationNames.get(a).indexOf("(") + 1, stationNames.get(a).indexOf(")")).trim();
                                int index = stationCodes.indexOf(stationCode);
                                if (index == -1) {
                                    System.out.println(a + ":.... DATA :: NOT FOUND -- " + stationCode);
                                } else {
                                    String[] splitCoords = stationDetails.get(index).split(",");
                                    ArrayList<String> coords = new ArrayList<>();
                                    coords.add(splitCoords[0]);
                                    coords.add(splitCoords[1]);
                                    // The marker title is the name without its "(CODE)" suffix.
                                    coords.add(stationNames.get(a).substring(0, stationNames.get(a).indexOf("(")));
                                    stationRows.add(coords);
                                }
                            } catch (Exception any) {
                                System.out.println(a + ". DATA :: Data Adapter - Error Catched:: " + any.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        noRoute = true;
                    }
                } catch (Exception e) {
                    noRoute = true;
                }
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // If nothing matched, the map is left at the opening camera.
                if (stationRows.size() == 0 || stationNames.size() == 0) {
                    return;
                } else {
                    // Drawing a Marker
                    for (int i = 0; i < stationRows.size(); i++) {
                        c.f.b.a.j.b.e_2 markerOptions = new c.f.b.a.j.b.e_2();
                        markerOptions.a_5 = new LatLng(
                                Double.parseDouble(stationRows.get(i).get(0)),
                                Double.parseDouble(stationRows.get(i).get(1))
                        );
                        markerOptions.b = stationRows.get(i).get(2);
                        markerOptions.d = a.b.i.a.E.a(R.drawable.marker);
                        map.a(markerOptions);
                        // Each station after the first is joined to the one before it, so the line
                        // follows the list order.
                        if (i != 0) {
                            c.f.b.a.j.b.h_2 polylineOptions = new c.f.b.a.j.b.h_2();
                            polylineOptions.a_5.addAll(Arrays.asList(
                                    new LatLng(
                                            Double.parseDouble(stationRows.get(i - 1).get(0)),
                                            Double.parseDouble(stationRows.get(i - 1).get(1))
                                    ),
                                    new LatLng(
                                            Double.parseDouble(stationRows.get(i).get(0)),
                                            Double.parseDouble(stationRows.get(i).get(1))
                                    )
                            ));
                            polylineOptions.b = 8;
                            // -65536 is 0xFFFF0000, opaque red.
                            int RED = -65536;
                            polylineOptions.c = RED;
                            map.a(polylineOptions);
                        }
                    }

                    // Zoom to bounds
                    LatLngBounds boundingBox = null;
                    double x0 = Double.POSITIVE_INFINITY;
                    double x1 = Double.NEGATIVE_INFINITY;
                    // NaN marks that no longitude has been seen yet; latitude needs no such marker
                    // because min and max work from infinities.
                    double y0 = Double.NaN;
                    double y1 = Double.NaN;
                    for (ArrayList<String> location : stationRows) {
                        LatLng point = new LatLng(
                                Double.parseDouble(location.get(0)),
                                Double.parseDouble(location.get(1))
                        );
                        x0 = Math.min(x0, point.latitude);
                        x1 = Math.max(x1, point.latitude);
                        double y = point.longitude;
                        if (Double.isNaN(y0)) {
                            y0 = y;
                            y1 = y;
                        } else {
                            // The longitude range may wrap across the antimeridian when y0 > y1,
                            // so containment is tested on the wrapped interval.
                            if (y0 <= y1 ? (y0 <= y && y <= y1) : (y0 <= y || y <= y1)) {
                                //Already contain this point
                            } else {
                                // Extends whichever edge needs the smaller eastward or westward
                                // distance, which keeps the span as small as possible.
                                if (LatLngBounds.a(y0, y) < LatLngBounds.b(y1, y)) {
                                    y0 = y;
                                } else {
                                    y1 = y;
                                }
                            }
                        }
                    }
                    boolean isNaN = Double.isNaN(y0);
                    String notEmptyString = "no included points";
                    
                    // 50 pixels of padding is kept around the bounds.
                    final int paddingPercentage = isNaN ? 0 : 50;
                    // Rows are non-empty here, so y0 is set; the check throws only if there are no
                    // points.
                    a.b.i.a.E.d(!isNaN, notEmptyString);
                    LatLng southwest = new LatLng(x0, y0);
                    LatLng northeast = new LatLng(x1, y1);
                    boundingBox = new LatLngBounds(southwest, northeast);
                    // camera update fitting the bounds, built through the map factory binder
                    c.f.b.a.j.a_2 cameraUpdate;
                    try {
                        c.f.b.a.j.a.a_2 factory = a.b.i.a.E.t;
                        a.b.i.a.E.a((Object) factory, (Object) "CameraUpdateFactory is not initialized");
                        c.f.b.a.h.g.a_2 factoryStub = (c.f.b.a.j.a.h_2) factory;
                        Parcel data = factoryStub.a();
                        c.f.b.a.h.g.e_2.a(data, boundingBox);
                        data.writeInt(paddingPercentage);
                        // Transaction 10 takes the bounds and then the int padding.
                        Parcel reply = factoryStub.a(10, data);
                        c.f.b.a.f.b_2 wrapper = c.f.b.a.f.b_2.a_2.a(reply.readStrongBinder());
                        reply.recycle();
                        cameraUpdate = new c.f.b.a.j.a_2(wrapper);
                    } catch (RemoteException e) {
                        throw new c.f.b.a.j.b.i_2(e);
                    }
                    map.a(cameraUpdate);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
