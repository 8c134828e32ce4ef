/*
 * Shows a train's route on a map. When the map is ready, the camera is centred on a fixed point,
 * and a network check either shows a retry dialog or starts RouteScheduleTask. The task takes the
 * train code from preferences and fetches station names from a web schedule. It falls back to the
 * local database schedule when the fetch returns null or throws. Each name's bracketed code is
 * matched against the database's coordinate table to fill stationRows. onPostExecute draws these
 * as markers joined by red lines, then zooms to their bounds. stationNames and stationRows are
 * fragment fields shared between the task's phases.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.R;

public class RouteMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it.
     */
    public GoogleMap map;
    public SharedPreferences prefs;
    public SupportMapFragment mapFragment;

    public String trainCode;
    /**
     * Station labels in route order, each expected to carry its code in parentheses, as in
     * "NAME(CODE)".
     */
    public ArrayList<String> stationNames = new ArrayList<>();
    /**
     * One row per matched station, in route order: latitude, longitude and the label text before
     * "(".
     */
    public ArrayList<ArrayList<String>> stationRows = new ArrayList<>();


    /**
     * Override Methods
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_route_map, container, false);
        // Initialize Preferences
        this.prefs = getActivity().getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);

        // Set up the map
        this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        this.mapFragment.getMapAsync(this); // onMapReady(map) is called back once the map is ready
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Type 1 is the normal map type constant.
        googleMap.setMapType(1);
        
        // Fixed starting centre at zoom 4.1. The camera moves to the route's bounds only if
        // stations load.
        final LatLng MountainView = new LatLng(23.792585, 80.626257);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MountainView, 4.1f));
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.map = googleMap;
        // Loading starts only after map is assigned, because onPostExecute draws on it.
        checkNetworkAndLoad();
    }

    /**
     * The device counts as online only if the mobile or the wifi network reports connected. Any
     * other network type counts as offline.
     */
    public void checkNetworkAndLoad() {
        boolean isVisible = false;
        try {
            Context context = getActivity().getApplicationContext();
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
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The dialog cannot be cancelled, so the user must pick Yes or No, each handled by
                // a listener built with this fragment.
                builder.setMessage(getResources().getString(R.string.msg_connect_internet)).setCancelable(false).setPositiveButton("Yes", new ReloadOnClickListener(this)).setNegativeButton("No", new FinishOnClickListener2(this));
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // connected - so display content
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // From Honeycomb on, the thread-pool executor runs this task in parallel with
                    // other AsyncTasks instead of queueing it.
                    new RouteScheduleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    new RouteScheduleTask().execute("");
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills the fragment's shared lists off the main thread and draws them afterwards. The String
     * parameter and the result carry no data.
     */
    public class RouteScheduleTask extends AsyncTask<String, Void, String> {
        /**
         * True when the web schedule cannot be used, which switches to the database schedule.
         */
        public boolean noRoute = false;
        public String url = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Falls back to "12963" when no train is stored.
            trainCode = prefs.getString("traincode", "12963");
            // Cleared at the start of each run so that a repeated load does not append to old
            // stations.
            stationNames.clear();
            stationRows.clear();

            // For example, a stored "Some Express - 12963" leaves "12963".
            String train_full = trainCode;
            // A stored value without a dash is used whole as the train code.
            trainCode = train_full.substring(train_full.lastIndexOf("-") + 1, trainCode.length()).trim();
        }

        @Override
        public String doInBackground(String... arg0) {
            try {
                DataAdapter myDbHelper;
                try {
                    myDbHelper = new DataAdapter(getActivity());
                    try {
                        ArrayList<String> trainList;

                        try {
                            // The database is created and opened before any of the lookups below.
                            myDbHelper.createDatabase();
                            myDbHelper.open();
                            // The endpoint comes from the "link_route_map" preference, with a
                            // built-in default. The train code is appended as the trainNum value.
                            String SCHEDULE_URL = prefs.getString("link_route_map", "https://api.indianrails.in/v1/newtrainschedule") + "?trainNum=";
                            url = SCHEDULE_URL + trainCode;
                            System.out.println("svjskvsjvbbsivbskvjbsjbssvsv:::: URL:: " + url);
                            String jsonStr = HttpHandler.fetchString(getActivity(), url);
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
                                // A null response marks the web route as unavailable.
                                noRoute = true;
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing scheduleData array, also
                            // selects the database route.
                            noRoute = true;
                        }
                        if (noRoute) {
                            // Names already added from a partly parsed response are dropped so the
                            // two sources never mix.
                            stationNames.removeAll(stationNames);
                            trainList = myDbHelper.getTrainInfo(trainCode);
                            // The first field of getTrainInfo's first row is the ID passed to
                            // getSchedule. An empty result throws, the outer catch sets noRoute,
                            // and no rows are built.
                            String trainID = trainList.get(0).trim(); // train looked up by its code
                            ArrayList<ArrayList<String>> listTrains = myDbHelper.getSchedule(trainID);
                            for (int i = 0; i < listTrains.size(); i++) {
                                String station_code = listTrains.get(i).get(0);
                                String station_name = myDbHelper.getStationName(station_code);
                                // Labels are built as "NAME(CODE)" so that the matching below can
                                // extract the code again.
                                stationNames.add(station_name + "(" + station_code + ")");
                            }
                        }
                        // Each coordinate row is read as index 1 code, 2 latitude and 3 longitude.
                        ArrayList<ArrayList<String>> stationList = myDbHelper.getStationCoordinates();
                        // stationCodes and stationDetails are parallel lists, so an index found in
                        // the first picks the coordinates in the second.
                        ArrayList<String> stationCodes = new ArrayList<>();
                        for (int i = 0; i < stationList.size(); i++) {
                            stationCodes.add(stationList.get(i).get(1));
                        }
                        ArrayList<String> stationDetails = new ArrayList<>();
                        for (int i = 0; i < stationList.size(); i++) {
                            stationDetails.add(stationList.get(i).get(2) + "," + stationList.get(i).get(3));
                        }
                        for (int a = 0; a < stationNames.size(); a++) {
                            // catch error for each iteration
                            try {
                                // Takes the text between the first "(" and the first ")", so "Some
                                // Station(ABC)" gives "ABC". A label without brackets throws, and
                                // only that station is skipped.
                                String stationCode = stationNames.get(a).substring(stationNames.get(a).indexOf("(") + 1, stationNames.get(a).indexOf(")")).trim();
                                int index = stationCodes.indexOf(stationCode);
                                // A station with no coordinate entry is left off the map and off
                                // the route line.
                                if (index == -1) {
                                    System.out.println(a + ":.... DATA :: NOT FOUND -- " + stationCode);
                                } else {
                                    String[] splitCoords = stationDetails.get(index).split(",");
                                    ArrayList<String> coords = new ArrayList<>();
                                    coords.add(splitCoords[0]);
                                    coords.add(splitCoords[1]);
                                    // The label before "(" becomes the marker title.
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

            // The result is null. Data reaches onPostExecute only through the fragment fields.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Nothing is drawn when no station matched, so the starting camera view stays.
                if (stationRows.size() == 0 || stationNames.size() == 0) {
                    return;
                } else {
                    // Drawing a Marker
                    for (int i = 0; i < stationRows.size(); i++) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(
                                Double.parseDouble(stationRows.get(i).get(0)),
                                Double.parseDouble(stationRows.get(i).get(1))
                        ));
                        markerOptions.title(stationRows.get(i).get(2));
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                        map.addMarker(markerOptions);
                        // From the second station on, a segment joins each station to the one
                        // before it, so n rows give n markers and n-1 lines.
                        if (i != 0) {
                            PolylineOptions polylineOptions = new PolylineOptions();
                            polylineOptions.addAll(Arrays.asList(
                                    new LatLng(
                                            Double.parseDouble(stationRows.get(i - 1).get(0)),
                                            Double.parseDouble(stationRows.get(i - 1).get(1))
                                    ),
                                    new LatLng(
                                            Double.parseDouble(stationRows.get(i).get(0)),
                                            Double.parseDouble(stationRows.get(i).get(1))
                                    )
                            ));
                            polylineOptions.width(8);
                            polylineOptions.color(Color.RED);
                            map.addPolyline(polylineOptions);
                        }
                    }

                    // Zoom to bounds
                    LatLngBounds boundingBox = null;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (ArrayList<String> location : stationRows) {
                        LatLng point = new LatLng(
                                Double.parseDouble(location.get(0)),
                                Double.parseDouble(location.get(1))
                        );
                        builder.include(point);
                    }
                    // newLatLngBounds treats this value as padding in pixels around the bounds.
                    final int paddingPercentage = 50;
                    // Rows are non-empty here; build() throws only if there are no points.
                    boundingBox = builder.build();
                    // Any exception here is swallowed, so markers and lines already drawn stay on
                    // the map.
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundingBox, paddingPercentage));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
