/*
 * Displays a train's route as a list. Each row is a map of strings keyed by day, day_pointer,
 * arrival, departure, halt, station, distance_str and platform. getView fills a cached view
 * holder. It shows the day header only where day_pointer asks for it, gives the last stop its own
 * timeline type, and turns source, destination and missing values into short display text.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alorma.timeline.RoundTimelineView;

import java.util.HashMap;
import java.util.List;

import lanrotra.livetrainstatus.R;

public class RouteResultAdapter extends BaseAdapter {

    public Activity activity;
    public List<HashMap<String, String>> routes;
    /**
     * Static, so all instances share it, and it is fetched again each time a new row is inflated.
     */
    public static LayoutInflater inflater = null;

    public RouteResultAdapter(Activity activity, List<HashMap<String, String>> routes) {
        activity.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        this.routes = routes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int i) {
        // The item and its id are both just the position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View vi = view;

        RouteResultViewHolder holder;
        // A recycled row already carries its holder as its tag, so the views are looked up only
        // once per inflated row.
        if (vi == null) {

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.routeresult_row, null);

            holder = new RouteResultViewHolder();

            holder.dayLayout = (LinearLayout) vi.findViewById(R.id.day_ll);
            holder.stationText = (TextView) vi.findViewById(R.id.station);

            holder.arrivalText = (TextView) vi.findViewById(R.id.arr);
            holder.departureText = (TextView) vi.findViewById(R.id.dep);

            holder.haltText = (TextView) vi.findViewById(R.id.halt);
            holder.distanceText = (TextView) vi.findViewById(R.id.dist);

            holder.platformText = (TextView) vi.findViewById(R.id.platform);

            holder.daysText = (TextView) vi.findViewById(R.id.days);

            holder.timeline = (RoundTimelineView) vi.findViewById(R.id.timeline_img);

            vi.setTag(holder);

        } else
            holder = (RouteResultViewHolder) vi.getTag();

        if (routes.size() > 0) {

            // day must be an integer string, or parseInt throws NumberFormatException; a missing
            // key throws NullPointerException on trim.
            int day = Integer.parseInt(routes.get(i).get("day").trim());

            holder.daysText.setText("Day ".concat(String.valueOf(day)));

            // Any value other than "show" (ignoring case) hides the header with GONE, so it takes
            // no space in the row.
            if (routes.get(i).get("day_pointer").trim().equalsIgnoreCase("show")) {
                holder.dayLayout.setVisibility(View.VISIBLE);
            } else {
                holder.dayLayout.setVisibility(View.GONE);
            }

            // The last stop gets the end-of-line timeline marker
            if (i == routes.size() - 1) {
                holder.timeline.setTimelineType(3);
            } else {
                holder.timeline.setTimelineType(1);
            }

            // "Source" in arrival and "Destination" in departure, in any case, are shortened to
            // SRC and DST; other values are shown trimmed.
            if (routes.get(i).get("arrival").trim().equalsIgnoreCase("Source")) {
                holder.arrivalText.setText("SRC");
            } else {
                holder.arrivalText.setText(routes.get(i).get("arrival").trim());
            }
            if (routes.get(i).get("departure").trim().equalsIgnoreCase("Destination")) {
                holder.departureText.setText("DST");
            } else {
                holder.departureText.setText(routes.get(i).get("departure").trim());
            }

            // A missing halt, or the text "null" or "-", shows "-".
            String halt = routes.get(i).get("halt");
            halt = halt == null ? null : halt.trim();

            // A bare number gets minutes added, e.g. "5" shows "5 m", while "1h 5m" or "0:05"
            // already contain h, m or a colon and are shown as given.
            if (halt == null || halt.equalsIgnoreCase("null") || halt.equalsIgnoreCase("-"))
                holder.haltText.setText("-");
            else if (!halt.contains(":") && !halt.contains("h") && !halt.contains("m")) {
                holder.haltText.setText(routes.get(i).get("halt").trim() + " m");
            } else {
                holder.haltText.setText(routes.get(i).get("halt").trim());
            }

            // Each non-ASCII character becomes a space, e.g. an accented letter is replaced; the
            // result is not trimmed.
            String station = routes.get(i).get("station").replaceAll("[^\\p{ASCII}]", " ");

            holder.stationText.setText(station);
            // For example, a distance_str of "120" shows as "120 Kms".
            holder.distanceText.setText(routes.get(i).get("distance_str").trim() + " Kms");
            String platform = routes.get(i).get("platform");
            platform = platform == null ? null : platform.trim();

            // Like halt, a missing platform or the text "null" shows "PF -".
            if (platform == null || platform.equalsIgnoreCase("null")) {
                // Unlike halt, "-" is not matched here, so a platform of "-" shows "PF -" through
                // the other branch, and "3" shows "PF 3".
                holder.platformText.setText("PF -");
            } else {
                holder.platformText.setText("PF ".concat(routes.get(i).get("platform").trim()));
            }
        }
        return vi;
    }

    public static class RouteResultViewHolder {
        public LinearLayout dayLayout;
        public TextView stationText, arrivalText, departureText, haltText, distanceText, platformText, daysText;
        public RoundTimelineView timeline;
    }
}
