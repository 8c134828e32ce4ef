/*
 * Feeds a list of booking tip strings into list rows, where each string is either a heading or a
 * plain point. getView reuses a recycled row through its TipsViewHolder, then picks the row's look
 * by checking the string for the #HEADING# marker, so rows follow the tips list in the order
 * given.
 */
package app.trains.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class BookingTipsAdapter extends BaseAdapter{
    public Context context;
    /**
     * Entries containing #HEADING# become heading rows; all other entries are shown, trimmed, as
     * points.
     */
    public ArrayList<String> tips;
    public static LayoutInflater inflater = null;


    public BookingTipsAdapter(Context context,ArrayList<String> tips){
        this.context=context;
        this.tips=tips;
    }

    @Override
    public int getCount() {
        return tips.size();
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
        TipsViewHolder holder;
        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_booking_tips, null);

            holder = new TipsViewHolder();
            holder.separator=(LinearLayout) convertView.findViewById(R.id.sep_ll);
            holder.heading=(TextView) convertView.findViewById(R.id.heading);
            holder.points=(TextView) convertView.findViewById(R.id.points);
            convertView.setTag(holder);
        } else {
            holder = (TipsViewHolder) convertView.getTag();
        }//************************ Just Checking the visibility
        if (tips.size()>0){
            String tip=tips.get(position);
            // Every branch sets the visibility of all three views, because a recycled row may
            // still show the state of the tip it held before.
            if (tip.contains("#HEADING#")){//heading
                holder.heading.setVisibility(View.VISIBLE);
                holder.points.setVisibility(View.GONE);
                // The separator divides a heading from the points above it, so a heading at
                // position 0 has nothing to divide and hides it.
                if (position==0){
                    holder.separator.setVisibility(View.GONE);//if it is the first heading...remove your separator..
                }else {
                    holder.separator.setVisibility(View.VISIBLE);
                }
                // replace drops every occurrence of the marker, so "#HEADING# Tatkal " is shown as
                // "Tatkal".
                holder.heading.setText(tip.replace("#HEADING#","").trim());//remove the marker keyword before showing
            }else {//Else...show the points field..
                holder.separator.setVisibility(View.GONE);//hide the separator also
                holder.heading.setVisibility(View.GONE);
                holder.points.setVisibility(View.VISIBLE);
                holder.points.setText(tip.trim());
            }

        }

        //************************ END Just Checking the visibility


        return convertView;
    }

    public static class TipsViewHolder{
        public LinearLayout separator;
        public TextView heading,points;
    }
}
