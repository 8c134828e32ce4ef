/*
 * Lists a train's stations with platform number and arrival and departure times, and narrows that
 * list to station names matching a search text. The list given to the constructor is the one
 * displayed, and filter changes it in place. allStations keeps a copy of its contents taken at
 * construction, and each filter call rebuilds the shown list from that copy. getView renders
 * whatever the shown list holds at each position.
 */
package app.trains.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.common.ActivityHelper;

import lanrotra.livetrainstatus.R;

public class PlatformDetailsAdapter extends BaseAdapter{
    public ArrayList<HashMap<String,String>> stations;
    /**
     * Snapshot of the stations at construction; entries added to the caller's list later are not
     * in it, so filter cannot bring them back.
     */
    public ArrayList<HashMap<String,String>> allStations=new ArrayList<>();
    public Context context;
    public static LayoutInflater inflater = null;


    public PlatformDetailsAdapter(Context context, ArrayList<HashMap<String, String>> stations){
        this.context=context;
        this.stations=stations;
        allStations.addAll(stations);
    }

    /**
     * Matching is a case-insensitive substring test on stationName, so "jun" matches "New
     * Junction"; empty text restores every station. Each map needs a stationName value, since
     * toLowerCase is called on it.
     */
    public void filter(String charText) {
        // Clears the list the caller passed in, which this adapter shares with the caller.
        stations.removeAll(stations);

        if (charText.length() != 0) {
            for (int i = 0; i < allStations.size(); i++) {
                if (allStations.get(i).get("stationName").toLowerCase().contains(charText.toLowerCase())) {
                    stations.add(allStations.get(i));
                    System.out.println(ActivityHelper.newBuilder("MATCHED:: Numbers::")
                            .append(allStations.get(i).get("stationName")).append(" matches ").append(charText).toString());

                }
            }
        } else {
            stations.addAll(allStations);

        }
        // Makes the attached list view redraw from the rebuilt list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlatformViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.platform_details_list, null);

            holder = new PlatformViewHolder();
            holder.stationName=(TextView) convertView.findViewById(R.id.station_name);
            holder.platformNo=(TextView) convertView.findViewById(R.id.platform_no);
            holder.arrivalTime=(TextView) convertView.findViewById(R.id.arr);
            holder.departureTime=(TextView) convertView.findViewById(R.id.dep);
            convertView.setTag(holder);
        } else {
            holder = (PlatformViewHolder) convertView.getTag();
        }

        // Each row reads the keys stationName, platform, arrivalTime and departureTime from its
        // map.
        if (stations.size()>0){
            holder.stationName.setText(stations.get(position).get("stationName"));
            holder.platformNo.setText(stations.get(position).get("platform"));
            holder.arrivalTime.setText(stations.get(position).get("arrivalTime"));
            holder.departureTime.setText(stations.get(position).get("departureTime"));
        }

        return convertView;
    }

    public static class PlatformViewHolder{
        public TextView stationName,departureTime,arrivalTime,platformNo;
    }
}
