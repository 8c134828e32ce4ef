/*
 * Displays the saved alarms as a list, one row of strings per alarm: column 0 is the uuid that
 * AlarmDeleteListener reads, 1 is the station name, 2 is the radius in km, 3 is the latitude and 4
 * is the longitude. getView fills a cached view holder and gives each row's button a new
 * AlarmDeleteListener. That listener writes alarmUuid and client on this adapter, then connects
 * the client with the two callback objects held here. An empty list still shows a single
 * placeholder row, whose delete button is hidden.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import customfonts.MyTextView_Bold;
import customfonts.MyTextView_Medium;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class AlarmHistoryAdapter extends BaseAdapter {

    public Activity activity;
    public ArrayList<ArrayList<String>> items;
    /**
     * The inflater is static, so all instances share it, and it is fetched again each time a new
     * row is inflated.
     */
    public static LayoutInflater inflater = null;

    public AlarmHistoryAdapter(Activity activity, ArrayList<ArrayList<String>> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // One placeholder row when there are no alarms
        return items.size() > 0 ? items.size() : 1;
    }

    /**
     * Rows expose no item object and no id; a row's data is read only from items.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View vi = view;
        AlarmHistoryViewHolder holder;

        // A recycled row already carries its holder as its tag, so findViewById runs only for
        // newly inflated rows.
        if (vi == null) {

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.list_item_alarm_history, null);

            holder = new AlarmHistoryViewHolder();
            holder.positionText = (MyTextView_Bold) vi.findViewById(R.id.lv_pos);
            holder.stationNameText = (MyTextView_Bold) vi.findViewById(R.id.lv_station_name);
            holder.latitudeText = (MyTextView_Medium) vi.findViewById(R.id.lv_latitude);
            holder.longitudeText = (MyTextView_Medium) vi.findViewById(R.id.lv_longitude);
            holder.radiusText = (MyTextView_Medium) vi.findViewById(R.id.lv_radius);
            holder.deleteButton = (ImageView) vi.findViewById(R.id.lv_delete);

            vi.setTag(holder);
        } else
            holder = (AlarmHistoryViewHolder) vi.getTag();

        // getCount returns 1 for an empty list, so position 0 can be the placeholder; testing
        // items.size instead of i keeps get(i) from running on an empty list.
        if (items.size() > 0) {
            // Positions are shown counting from 1, e.g. i = 0 shows "1.".
            holder.positionText.setText((i + 1) + ".");
            holder.stationNameText.setText(items.get(i).get(1));
            holder.latitudeText.setText(items.get(i).get(3));
            holder.longitudeText.setText(items.get(i).get(4));
            // Column 2 is shown with a unit, e.g. "5" becomes "5 Kms".
            holder.radiusText.setText(items.get(i).get(2) + " Kms");
            holder.deleteButton.setVisibility(View.VISIBLE);
            // A fresh listener is attached on every bind, so a recycled row's button always acts
            // on the row now shown at i.
            holder.deleteButton.setOnClickListener(new AlarmDeleteListener(this, i));
        } else {
            holder.positionText.setText("0.");
            holder.stationNameText.setText(activity.getResources().getString(R.string.text_no_alarm_set));
            holder.latitudeText.setText(" - ");
            holder.longitudeText.setText(" - ");
            holder.radiusText.setText(" - ");
            // INVISIBLE keeps the button's space in the layout, so the placeholder row lines up
            // with normal rows.
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }

        return vi;
    }

    public static Activity getActivity(AlarmHistoryAdapter adapter) {
        return adapter.activity;
    }

    public static class AlarmHistoryViewHolder {
        public MyTextView_Bold positionText, stationNameText;
        public MyTextView_Medium latitudeText, longitudeText, radiusText;
        public ImageView deleteButton;
    }

    /**
     * Set by AlarmDeleteListener; alarmUuid stays in place for the callbacks that run after
     * connecting.
     */
    public com.google.android.gms.common.api.GoogleApiClient client;
    /**
     * Both callback objects are built once with this adapter and shared by every delete listener,
     * while each click replaces client with a new one.
     */
    public com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new ConnectionFailedListener(this);
    public com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks connectionCallbacks = new RouteConnectionCallbacks(this);
    /**
     * Starts empty and is overwritten with the tapped row's column 0 before the client connects.
     */
    public String alarmUuid = "";

    public static ArrayList<ArrayList<String>> getItems(AlarmHistoryAdapter adapter) {
        return adapter.items;
    }
}
