/*
 * Feeds a ListView with one row per stop of a train route, showing a serial number, the station
 * name with its code, arrival, departure and days. The constructor resolves each stop's station
 * code to a station record from the train database once, into stopLists, whose indexes line up
 * with routes. getView reuses rows through a RouteViewHolder and colours a row green when its
 * station code matches fromStation, red when it matches toStation, and white otherwise.
 */
package app.trains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.database.TrainDataAdapter;
import lanrotra.livetrainstatus.R;

public class RouteAdapter extends BaseAdapter {

    public Context context;
    /**
     * Each inner list is one stop: index 0 is the station code, 1 the arrival, 2 the days and 3
     * the departure, as read in getView.
     */
    public ArrayList<ArrayList<String>> routes;
    /**
     * Built once in the constructor, so routes must keep its size afterwards or getView indexes
     * past the end of this list.
     */
    public ArrayList<ArrayList<String>> stopLists = new ArrayList<>();
    public String fromStation;
    public String toStation;
    public static LayoutInflater inflater = null;


    public RouteAdapter(Context context, ArrayList<ArrayList<String>> routes, String fromStation, String toStation) {
        this.context = context;
        this.routes = routes;
        this.fromStation = fromStation;
        this.toStation = toStation;

        // createDatabase and open are called before any lookup, and the finally block closes the
        // adapter even if a lookup throws.
        TrainDataAdapter trainDataAdapter = new TrainDataAdapter(this.context);
        trainDataAdapter.createDatabase();
        trainDataAdapter.open();

        try {
            // Look up the station (code, name) for each stop of the route
            for (int i = 0; i < routes.size(); i++) {
                stopLists.add(trainDataAdapter.getStation(routes.get(i).get(0)));
            }
        } finally {
            trainDataAdapter.close();
        }
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_trainroute, null);

            holder = new RouteViewHolder();

            holder.serialNo = (TextView) convertView.findViewById(R.id.trainroute_sno);
            holder.stationName = (TextView) convertView.findViewById(R.id.trainroute_stationname);
            holder.arrival = (TextView) convertView.findViewById(R.id.trainroute_arrival);
            holder.departure = (TextView) convertView.findViewById(R.id.trainroute_dep);
            holder.days = (TextView) convertView.findViewById(R.id.trainroute_days);
            LinearLayout ll = (LinearLayout)
                    convertView.findViewById(R.id.time_ll);

            holder.layout = (LinearLayout)convertView.findViewById(R.id.ll);


            // Storing the holder on the row lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (RouteViewHolder) convertView.getTag();
        }

        if (!(routes.isEmpty()) || routes.size() != 0) {
            // Highlighting runs when at least one of the two stations is non-empty; fromStation is
            // tested first, so a row whose code equals both is green.
            if(!fromStation.isEmpty() || !toStation.equals("")){
                // Any exception while choosing the background is ignored, and the row keeps
                // whatever background it already had.
                try{
                    if(fromStation.equals(stopLists.get(position).get(0))){

                        holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_green));

                    }else if(toStation.equals(stopLists.get(position).get(0))){

                        holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_red));
                    }else{

                        // White is set explicitly because a recycled row may still carry green or
                        // red from an earlier position.
                        holder.layout.setBackground(context.getResources().getDrawable(R.drawable.bg_white));
                    }
                }catch(Exception ex){

                }

            }

            holder.serialNo.setText(String.valueOf(position + 1));
            // For a station record ["ABC", "Alpha"] this shows "Alpha (ABC)", and position 0 shows
            // serial number "1".
            holder.stationName.setText(stopLists.get(position).get(1) + " (" + stopLists.get(position).get(0) + ")");
            // For a route row with only three entries, setting the departure throws, the days
            // field is left as it was, and the exception is ignored.
            try {
                holder.arrival.setText(routes.get(position).get(1));
                holder.departure.setText(routes.get(position).get(3));
                holder.days.setText(routes.get(position).get(2));
            } catch (Exception ex) {
            }


        }
        return convertView;
    }


    public static class RouteViewHolder {
        public TextView serialNo;
        public TextView stationName;
        public TextView arrival;
        public TextView departure;
        public TextView days;
        public LinearLayout layout;
    }
}
