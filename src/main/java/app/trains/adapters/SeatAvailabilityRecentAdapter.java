/*
 * Shows recent seat-availability searches as rows with an optional date, a source-to-destination
 * line and an optional train name. Each inner list is read by position: 1 and 2 are the stations,
 * 3 to 5 the day, month and year, and 6 the train name, so every entry needs at least seven
 * elements. getView reuses recycled rows through the holder tag and shows or hides the date, and
 * the train-name line with its separator, for each entry.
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

public class SeatAvailabilityRecentAdapter extends BaseAdapter{
    public ArrayList<ArrayList<String>> recentSearches;
    public Activity activity;
    public static LayoutInflater inflater = null;

    public SeatAvailabilityRecentAdapter(Activity activity,ArrayList<ArrayList<String>> recentSearches){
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
        SeatAvailabilityViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_seat_availability_recentsearch, null);

            holder = new SeatAvailabilityViewHolder();
            holder.date=(TextView) convertView.findViewById(R.id.date);
            holder.srcDst=(TextView) convertView.findViewById(R.id.src_dst);
            holder.trainName=(TextView) convertView.findViewById(R.id.train_name);
            // The separator is kept as a plain View because only its visibility is changed.
            holder.separator= convertView.findViewById(R.id.sep);
            convertView.setTag(holder);
        } else {
            holder = (SeatAvailabilityViewHolder) convertView.getTag();
        }

        if (recentSearches.size()>0){

            String day=recentSearches.get(position).get(3);
            String month=recentSearches.get(position).get(4);
            String year=recentSearches.get(position).get(5);
            // A day of "ZZ", in any case, means the search was saved without a date, so the date
            // line is hidden.
            if (day.equalsIgnoreCase("ZZ")){
                holder.date.setVisibility(View.GONE);
            }else {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(day+"-"+month+"-"+year);
            }
            holder.srcDst.setText(recentSearches.get(position).get(1)+
                    " to "+recentSearches.get(position).get(2));
            String tName=recentSearches.get(position).get(6).trim();
            // A blank or whitespace-only train name hides both the name and its separator. Both
            // are made visible again otherwise, because a recycled row may have hidden them.
            if (tName.isEmpty()){
                holder.trainName.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
            }else {
                holder.trainName.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
                holder.trainName.setText(tName);
            }
        }

        return convertView;
    }

    public static class SeatAvailabilityViewHolder{
        public TextView date,srcDst,trainName;
        public View separator;
    }
}
