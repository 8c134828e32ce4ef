/*
 * Adapts three lists read by the same position (station names, codes and distances) to
 * routeinfo_list_row rows. Each row's tag stores a view holder so that its child views are looked
 * up once. A tap on a row passes the adapter and position to StationStatusClickListener, and the
 * static getters expose the name and code lists to other classes.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import lanrotra.livetrainstatus.R;

public class RouteInfoAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every instance and reassigned on each new row inflation.
     */
    public static LayoutInflater inflater;
    public Context context;
    public List<String> names;
    public List<String> codes;
    /**
     * Must be at least as long as names, because getView indexes it with the same position.
     */
    public List<Double> distances;

    public RouteInfoAdapter(List<String> names, List<String> codes, List<Double> dist, Context context) {
        this.context = context;
        this.names = names;
        this.codes = codes;
        this.distances = dist;
    }

    public static List getNames(RouteInfoAdapter adapter) {
        return adapter.names;
    }

    public static List getCodes(RouteInfoAdapter adapter) {
        return adapter.codes;
    }

    public int getCount() {

        // The row count comes from names alone.
        return names.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View vi = convertView;
        final RouteInfoViewHolder holder;


        // Only a fresh row is inflated and given a new holder. A recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.routeinfo_list_row, null);

            holder = new RouteInfoViewHolder();

            holder.nameView = (TextView) vi.findViewById(R.id.list_item);
            holder.distanceView = (TextView) vi.findViewById(R.id.distance);
            holder.container = (LinearLayout) vi.findViewById(R.id.lv);
            vi.setTag(holder);
        } else {
            holder = (RouteInfoViewHolder) vi.getTag();
        }
        // Rows are bound only when the name list has entries
        if (names.size() > 0) {
            holder.nameView.setText(names.get(position));
            // Distances are shown with two decimals, so 1.234 becomes "1.23 KMs".
            holder.distanceView.setText(String.format("%.2f", distances.get(position)) + " KMs");
            holder.container.setOnClickListener(new StationStatusClickListener(this, position));
        }


        return vi;
    }

    public static class RouteInfoViewHolder {
        public TextView distanceView;
        public TextView nameView;
        public LinearLayout container;
    }


}
