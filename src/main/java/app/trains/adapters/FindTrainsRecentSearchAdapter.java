/*
 * Shows recent train searches, each an inner list of strings read by position: 1 and 2 are the
 * source and destination, and 3 to 5 are the day, month and year. Each entry therefore needs at
 * least six elements. getView reuses the recycled row's holder when there is one, fills both text
 * views, and hides the date line for searches stored without a date.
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

public class FindTrainsRecentSearchAdapter extends BaseAdapter{
    public ArrayList<ArrayList<String>> recentSearches;
    public Activity activity;
    public static LayoutInflater inflater = null;


    public FindTrainsRecentSearchAdapter(Activity activity,ArrayList<ArrayList<String>> recentSearches){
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
        FindTrainsRecentViewHolder holder;
        if (convertView == null) {
            // The inflater here is a local variable, so the static inflater field is left
            // untouched.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_findtrains_recentsearch, null);

            holder = new FindTrainsRecentViewHolder();
            holder.date=(TextView) convertView.findViewById(R.id.date);
            holder.srcDst=(TextView) convertView.findViewById(R.id.src_dst);
            convertView.setTag(holder);
        } else {
            holder = (FindTrainsRecentViewHolder) convertView.getTag();
        }

        if (recentSearches.size()>0){

            String day=recentSearches.get(position).get(3);
            String month=recentSearches.get(position).get(4);
            String year=recentSearches.get(position).get(5);
            // A day of "ZZ", in any case, marks a search with no date, and the month and year are
            // then not shown.
            if (day.equalsIgnoreCase("ZZ")){
                holder.date.setVisibility(View.GONE);
            }else {
                // Visibility is reset because a recycled row may have hidden the date for a
                // dateless entry. The parts are joined with dashes in day-month-year order, with
                // no padding or reformatting.
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(day+"-"+month+"-"+year);
            }
            holder.srcDst.setText(recentSearches.get(position).get(1)+
                    " to "+recentSearches.get(position).get(2));
        }

        return convertView;
    }

    public static class FindTrainsRecentViewHolder{
        public TextView date,srcDst;
    }
}
