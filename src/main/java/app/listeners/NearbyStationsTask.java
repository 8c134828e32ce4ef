/*
 * Loads metro stations from the local database in the background and keeps those within the
 * activity's radius of its current latitude and longitude. It then replaces the activity's layout
 * with either an empty-state screen or a list of the nearby stations. doInBackground fills
 * stationAddresses, stationNames and distances together, one entry each per matching station, and
 * onPostExecute reads them on the UI thread. The activity's coordinates and radius must be set
 * before the task runs.
 */
package app.listeners;

import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.NearestMetroStationInfo;
import lanrotra.livetrainstatus.R;

public class NearbyStationsTask extends AsyncTask<Void, Void, Void> {
    public final NearestMetroStationInfo activity;

    public NearbyStationsTask(NearestMetroStationInfo activity) {
        this.activity = activity;
    }

    protected Void doInBackground(Void... params) {
        DataAdapter db = null;
        try {
            // createDatabase is called before open, and the finally block closes the adapter
            // whether or not loading succeeded.
            db = new DataAdapter(activity);

            db.createDatabase();
            db.open();
            activity.metroStations = db.getStations();


            System.out.println(": DATA=x- latitude:: " + activity.latitude);
            System.out.println(": DATA=x- longitude:: " + activity.longitude);

            // The loop checks every station, the last one included.
            for (int i = 0; i < activity.metroStations.size(); i++) {

                // distanceKm takes the station's coordinates first and the activity's second. A
                // latitude or longitude string that fails to parse throws and ends the loop.
                double dis = NearestMetroStationInfo.distanceKm(activity, Double
                                .parseDouble(activity.metroStations.get(i).get("latitude")),
                        Double.parseDouble(activity.metroStations.get(i).get("longitude")),
                        activity.latitude, activity.longitude);

                System.out.println(i
                        + ": DATA=x- Dist:: " + dis);

                // A station exactly at the radius is included, because the test is less than or
                // equal.
                if (dis <= activity.radius) {
                    // Add the Items to the Lists
                    activity.stationAddresses.add(activity.metroStations.get(i).get("name"));

                    // The three lists grow together, so index n in each refers to the same
                    // station, and RouteInfoAdapter reads them by that shared position.
                    activity.stationNames.add(activity.metroStations.get(i).get("code"));

                    activity.distances.add(dis);
                    System.out.println(i
                            + ": DATA=x- ADDED");
                }

            }


        } catch (Exception e) {
        } finally {
            // The catch swallows exceptions, so a failure part way through leaves the stations
            // matched so far in the lists.
            if (db != null) {
                db.close();
            }
        }


        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        try {
            // populate the listview
            if (activity.stationAddresses.size() <= 0) {
                // With no match, the empty-state layout is shown. Both branches set up the toolbar
                // again because setContentView replaces the whole view tree.
                activity.setContentView(R.layout.no_nearbymetrostation);

                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setTitle(activity
                        .getResources().getString(R.string.nearest_station1));
            } else {
                activity.setContentView(R.layout.routeinfo);

                Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setTitle(activity
                        .getResources().getString(R.string.nearest_station1));

                ListView routeList = (ListView) activity.findViewById(R.id.recyclerview);

                // Station names, station codes and distances in kilometres are passed in that
                // order.
                RouteInfoAdapter adapter = new RouteInfoAdapter(activity.stationAddresses, activity.stationNames, activity.distances, activity);
                // Binds the Adapter to the ListView
                routeList.setAdapter(adapter);
            }

        } catch (Exception e) {
        }

    }

}
