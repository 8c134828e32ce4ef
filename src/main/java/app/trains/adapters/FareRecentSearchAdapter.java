/*
 * Shows recent fare searches, one row per inner list, as a train-name line and a "source to
 * destination" line. Each inner list is read by position: index 1 is the source, 2 the destination
 * and 3 the train name, so every entry needs at least four elements. getView inflates a row only
 * when none is recycled, and it keeps the row's two text views in a holder tag.
 */
package app.trains.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class FareRecentSearchAdapter extends BaseAdapter{
    public ArrayList<ArrayList<String>> recentSearches;
    public Activity activity;
    public static LayoutInflater inflater = null;

    public FareRecentSearchAdapter(Activity activity,ArrayList<ArrayList<String>> recentSearches){
        this.activity=activity;
        this.recentSearches=recentSearches;
    }

    @Override
    public int getCount() {
        return recentSearches.size();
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
        FareRecentViewHolder holder;
        // New rows have their views looked up once; recycled rows take those views from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_fare_enquiry_recentsearch, null);

            holder = new FareRecentViewHolder();
            holder.srcDst=(TextView) convertView.findViewById(R.id.src_dst);
            holder.trainName=(TextView) convertView.findViewById(R.id.train_name);
            convertView.findViewById(R.id.sep);
            convertView.setTag(holder);
        } else {
            holder = (FareRecentViewHolder) convertView.getTag();
        }

        if (recentSearches.size()>0){
            // Only the train name is trimmed; the station values are joined as stored, so "A" and
            // "B" give "A to B".
            holder.trainName.setText(recentSearches.get(position).get(3).trim());
            holder.srcDst.setText(recentSearches.get(position).get(1)+
                    " to "+recentSearches.get(position).get(2));
        }

        return convertView;
    }

    public static class FareRecentViewHolder{
        public TextView srcDst,trainName;
    }
}
