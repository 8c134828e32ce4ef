/*
 * List adapter for train schedule rows, each a map read by the keys "from", "to" and
 * "stationname". It also holds the activity and the shared preferences that TrainItemClickListener
 * uses when a row is tapped.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import lanrotra.livetrainstatus.R;

public class TrainScheduleAdapter extends BaseAdapter {
    public Activity activity;
    public List<HashMap<String, String>> items;
    public LayoutInflater inflater;
    public SharedPreferences prefs;

    public TrainScheduleAdapter(Activity activity, List<HashMap<String, String>> items) {
        try {
            this.items = items;
            this.activity = activity;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = this.activity.getSharedPreferences("lanrotra.livetrainstatus",
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself rather than the row map; callers that need the data read items.
     */
    public Object getItem(int arg0) {
        return arg0;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int pos, View arv, ViewGroup arg2) {
        // A recycled row view is reused as is; only a null one is inflated.
        if (arv == null) {
            try {
                arv = inflater.inflate(R.layout.trainschedulelistdata, null);
            } catch (Exception es) {
                es.printStackTrace();
            }
        }
        TextView tcode = (TextView) arv.findViewById(R.id.trainname);
        TextView dest1 = (TextView) arv.findViewById(R.id.to);
        TextView src1 = (TextView) arv.findViewById(R.id.from);
        src1.setText(items.get(pos).get("from"));
        dest1.setText(items.get(pos).get("to"));
        tcode.setText(items.get(pos).get("stationname"));
        // A new listener is bound on every call, so a reused view always carries the position it
        // now shows.
        arv.setOnClickListener(new TrainItemClickListener(this,pos));

        return arv;
    }

}
