/*
 * Feeds a ListView with one row per train running between two chosen stations, showing the train
 * number and name, the two station names with their times, and seven day labels. Rows are reused
 * through a StopViewHolder stored as the view tag. getView colours each day label green where the
 * train's day flag is "Y" and light gray otherwise. The station names come from the constructor
 * and are the same on every row.
 */
package app.trains.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class StopAdapter extends BaseAdapter {


    public static LayoutInflater inflater = null;
    public Context context;
    /**
     * Each inner list is one train: index 1 is the number, 2 the name, 4 the day flags, 7 the time
     * at fromStation and 8 the time at toStation, as read in getView.
     */
    public ArrayList<ArrayList<String>> trains;
    /**
     * Shown unchanged in the from and to station fields of every row.
     */
    public String fromStation;
    public String toStation;

    public StopAdapter(Context context, ArrayList<ArrayList<String>> trains, String fromStation,
                       String toStation) {
        this.context = context;
        this.trains = trains;
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    @Override
    public int getCount() {
        return trains.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_stationsandtrains, null);


            holder = new StopViewHolder();

            holder.trainNameView = (TextView) convertView.findViewById(R.id.train_name);
            holder.fromStationView = (TextView) convertView.findViewById(R.id.from_station);
            holder.fromTimeView = (TextView) convertView.findViewById(R.id.from_time);
            holder.toStationView = (TextView) convertView.findViewById(R.id.to_station);
            holder.toTimeView = (TextView) convertView.findViewById(R.id.to_time);
            holder.sundayView=(TextView)convertView.findViewById(R.id.trainroutelist_sunday);
            holder.mondayView=(TextView)convertView.findViewById(R.id.trainroutelist_monday);
            holder.tuesdayView=(TextView)convertView.findViewById(R.id.trainroutelist_tuesday);
            holder.wednesdayView=(TextView)convertView.findViewById(R.id.trainroutelist_wednesday);
            holder.thursdayView=(TextView)convertView.findViewById(R.id.trainroutelist_thursday);
            holder.fridayView=(TextView)convertView.findViewById(R.id.trainroutelist_friday);
            holder.saturdayView=(TextView)convertView.findViewById(R.id.trainroutelist_saturday);

            // Tagging the row with its holder lets later calls with a recycled convertView skip
            // the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (StopViewHolder) convertView.getTag();
        }

        // The body runs only when trains is non-empty; position is then taken to be a valid index.
        if (!(trains.isEmpty()) || trains.size() != 0) {
            // For number "12345" and name "Express" the title reads "12345: Express".
            holder.trainNameView.setText(trains.get(position).get(1) + ": " + trains.get(position).get(2));
            holder.fromStationView.setText(fromStation);
            holder.fromTimeView.setText(trains.get(position).get(7));
            holder.toStationView.setText(toStation);
            holder.toTimeView.setText(trains.get(position).get(8));

            // One "Y"/"N" character per day, Monday first
            holder.dayFlags=trains.get(position).get(4).trim().split("");

            // Sunday sits at index 6 because the flags start at Monday. The trimmed string must
            // hold at least seven characters, or this indexing throws out of getView, since
            // nothing here catches it. For "YNNNNNY", Monday (index 0) and Sunday (index 6) are
            // "Y" and the rest are "N".
            holder.sundayFlag = holder.dayFlags[6];
            holder.mondayFlag = holder.dayFlags[0];
            holder.tuesdayFlag = holder.dayFlags[1];
            holder.wednesdayFlag = holder.dayFlags[2];
            holder.thursdayFlag = holder.dayFlags[3];
            holder.fridayFlag = holder.dayFlags[4];
            holder.saturdayFlag = holder.dayFlags[5];

            // The match is case-sensitive, so "y" counts as not running. Every day gets one of the
            // two colours, which also resets labels left over from the row's previous use.
            if (holder.sundayFlag.equals("Y")) {
                holder.sundayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.sundayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }


              if (holder.mondayFlag.equals("Y")) {
                holder.mondayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.mondayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }

              if (holder.tuesdayFlag.equals("Y")) {
                holder.tuesdayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.tuesdayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }


              if (holder.wednesdayFlag.equals("Y")) {
                holder.wednesdayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.wednesdayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }

              if (holder.thursdayFlag.equals("Y")) {
                holder.thursdayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.thursdayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }


              if (holder.fridayFlag.equals("Y")) {
                holder.fridayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.fridayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }

              if (holder.saturdayFlag.equals("Y")) {
                holder.saturdayView.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.saturdayView.setTextColor(context.getResources().getColor(R.color.ultraLightGray_Lowlight));
            }



        }
        return convertView;
    }

    /**
     * Caches a row's views so that recycled rows are rebound without lookups, and holds the day
     * flags parsed while binding.
     */
    public static class StopViewHolder {
        public TextView trainNameView;
        public TextView fromStationView;
        public TextView fromTimeView;
        public TextView toStationView;
        public TextView toTimeView;
        public TextView sundayView;
        public TextView mondayView;
        public TextView tuesdayView;
        public TextView wednesdayView;
        public TextView thursdayView;
        public TextView fridayView;
        public TextView saturdayView;

        /**
         * Overwritten on every bind, so these hold the flags of the last train drawn into this
         * row.
         */
        public String sundayFlag;
        public String mondayFlag;
        public String tuesdayFlag;
        public String wednesdayFlag;
        public String thursdayFlag;
        public String fridayFlag;
        public String saturdayFlag;

        /**
         * The split of the last bound train's flag string, with Monday at index 0.
         */
        public String[] dayFlags;
    }
}
