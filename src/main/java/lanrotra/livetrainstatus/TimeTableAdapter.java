/*
 * RecyclerView adapter that shows each stop map as one route row. onCreateViewHolder inflates the
 * row, and StopHolder looks up its seven TextViews once. onBindViewHolder copies the map's values
 * into them and adds unit or prefix text for distance, platform and day.
 */
package lanrotra.livetrainstatus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Stop rows of TimeTable (keys station, arrival, departure, distance_str, halt, platform, day),
 * shown in the route row layout.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.StopHolder> {
    public final Context context;
    /**
     * Kept as the same list object that was passed in, so changes to it show only after the
     * adapter is notified.
     */
    public final List<HashMap<String, String>> rows;

    public TimeTableAdapter(Context context, List<HashMap<String, String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public StopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the row the parent's layout params;
        // RecyclerView adds the view itself.
        return new StopHolder(LayoutInflater.from(context).inflate(R.layout.routeresult_row, parent, false));
    }

    @Override
    public void onBindViewHolder(StopHolder holder, int position) {
        HashMap<String, String> row = rows.get(position);
        holder.station.setText(row.get("station"));
        holder.arrival.setText(row.get("arrival"));
        holder.departure.setText(row.get("departure"));
        holder.halt.setText(row.get("halt"));
        // For example, distance_str "120" shows "120 Kms"; a missing key shows "null Kms", because
        // concatenating null gives "null".
        holder.distance.setText(row.get("distance_str") + " Kms");
        // For example, platform "3" shows "PF 3", and day "2" below shows "Day 2".
        holder.platform.setText("PF " + row.get("platform"));
        holder.day.setText("Day " + row.get("day"));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class StopHolder extends RecyclerView.ViewHolder {
        public final TextView station, arrival, departure, halt, distance, platform, day;

        public StopHolder(View view) {
            super(view);
            // The view ids are shortened: arr, dep, dist and days hold arrival, departure,
            // distance and day.
            station = (TextView) view.findViewById(R.id.station);
            arrival = (TextView) view.findViewById(R.id.arr);
            departure = (TextView) view.findViewById(R.id.dep);
            halt = (TextView) view.findViewById(R.id.halt);
            distance = (TextView) view.findViewById(R.id.dist);
            platform = (TextView) view.findViewById(R.id.platform);
            day = (TextView) view.findViewById(R.id.days);
        }
    }
}
