/*
 * Feeds a searchable ListView with one row per train, pairing each train with the stop entry at
 * the same index, which supplies its arrival time. The constructor keeps full copies of both
 * lists. filter rebuilds the shown lists in place from those copies, keeping the two in step, and
 * then asks the list to redraw. getView binds the number, name, arrival time and seven day labels
 * through a TrainViewHolder, resetting every day to its layout colour and then marking the running
 * days green.
 */
package app.trains.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

public class TrainListAdapter extends BaseAdapter {
    public static LayoutInflater inflater = null;
    public Context context;
    /**
     * The lists passed in are the ones shown, and filter empties and refills these same objects,
     * so the caller sees them change. In a train row, index 1 is the number, 2 the name and 4 the
     * day flags.
     */
    public ArrayList<ArrayList<String>> trains;
    /**
     * Must be at least as long as trains, with entry i belonging to train i; index 1 holds the
     * arrival time.
     */
    public ArrayList<ArrayList<String>> stops;

    /**
     * Filled once in the constructor with the same row lists, these hold every train and stop for
     * filter to restore from; later additions to the caller's lists are not picked up.
     */
    public ArrayList<ArrayList<String>> allTrains = new ArrayList<>();
    public ArrayList<ArrayList<String>> allStops = new ArrayList<>();


    public TrainListAdapter(Context context, ArrayList<ArrayList<String>> trains, ArrayList<ArrayList<String>> stops) {
        this.context = context;
        this.trains = trains;
        this.stops = stops;

        allTrains.addAll(this.trains);
        allStops.addAll(this.stops);
    }

    // Filters the lists by train number or train name
    public void filter(String charText) {
        // Both lists are emptied before refilling, which keeps them the same length and
        // index-aligned.
        trains.removeAll(trains);
        stops.removeAll(stops);

        if (charText.length() != 0) {
            for (int i = 0; i < allTrains.size(); i++) {
                // Numbers match case-sensitively as substrings and names case-insensitively, so
                // "exp" matches the name "Express" and "23" matches the number "12345".
                if (allTrains.get(i).get(1).contains(charText) || allTrains.get(i).get(2).toLowerCase().contains(charText.toLowerCase())) {
                    trains.add(allTrains.get(i));
                    stops.add(allStops.get(i));
                    System.out.println("MATCHED:: Numbers::" + allTrains.get(i).get(1) + " matches " + charText);
                }
            }

        } else {
            // Empty text restores every train and stop in their original order.
            trains.addAll(allTrains);
            stops.addAll(allStops);
        }
        // Without this the list keeps drawing the old rows and count.
        notifyDataSetChanged();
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
        TrainViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_trains, null);

            holder = new TrainViewHolder();

            holder.trainName = (TextView) convertView.findViewById(R.id.listitem_trainname);
            holder.trainNumber = (TextView) convertView.findViewById(R.id.listitem_trainnumber);
            holder.arrivalTime = (TextView) convertView.findViewById(R.id.listitem_arrivaltime);
            holder.sundayView=(TextView)convertView.findViewById(R.id.trainslist_sunday);
            holder.mondayView=(TextView)convertView.findViewById(R.id.trainslist_monday);
            holder.tuesdayView=(TextView)convertView.findViewById(R.id.trainslist_tuesday);
            holder.wednesdayView=(TextView)convertView.findViewById(R.id.trainslist_wednesday);
            holder.thursdayView=(TextView)convertView.findViewById(R.id.trainslist_thursday);
            holder.fridayView=(TextView)convertView.findViewById(R.id.trainslist_friday);
            holder.saturdayView=(TextView)convertView.findViewById(R.id.trainslist_saturday);
            // Read once at inflation, before any green is applied, so it holds the layout's own
            // day colour for later resets.
            holder.dayColors=holder.mondayView.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (TrainViewHolder) convertView.getTag();
        }

        if (!(trains.isEmpty()) || trains.size() != 0) {
            // An exception, such as a flag string shorter than seven characters, skips the rest of
            // the binding and is ignored, so the remaining fields keep their previous text and
            // colours.
            try {
                // Recycled rows would otherwise keep green days from the train they showed before.
                holder.mondayView.setTextColor(holder.dayColors);
                holder.tuesdayView.setTextColor(holder.dayColors);
                holder.wednesdayView.setTextColor(holder.dayColors);
                holder.thursdayView.setTextColor(holder.dayColors);
                holder.fridayView.setTextColor(holder.dayColors);
                holder.saturdayView.setTextColor(holder.dayColors);
                holder.sundayView.setTextColor(holder.dayColors);
                holder.trainNumber.setText("Train Number: " + trains.get(position).get(1));
                holder.trainName.setText(trains.get(position).get(2));
                holder.arrivalTime.setText("Arrival Time: " + stops.get(position).get(1));
                String[] dayFlags=trains.get(position).get(4).trim().split("");
                // Only green is set here; every day was reset to the default colour above.
                if(dayFlags[0].equalsIgnoreCase("Y")){
                    holder.mondayView.setTextColor(context.getResources().getColor(R.color.green));
                }
                if(dayFlags[1].equalsIgnoreCase("Y")){
                    holder.tuesdayView.setTextColor(context.getResources().getColor(R.color.green));
                }
                if(dayFlags[2].equalsIgnoreCase("Y")){
                    holder.wednesdayView.setTextColor(context.getResources().getColor(R.color.green));
                }
                if(dayFlags[3].equalsIgnoreCase("Y")){
                    holder.thursdayView.setTextColor(context.getResources().getColor(R.color.green));
                }
                if(dayFlags[4].equalsIgnoreCase("Y")){
                    holder.fridayView.setTextColor(context.getResources().getColor(R.color.green));
                }
                if(dayFlags[5].equalsIgnoreCase("Y")){
                    holder.saturdayView.setTextColor(context.getResources().getColor(R.color.green));
                }
                if(dayFlags[6].equalsIgnoreCase("Y")){
                    holder.sundayView.setTextColor(context.getResources().getColor(R.color.green));
                }

            } catch (Exception ex) {
            }
        }
        return convertView;
    }

    public static class TrainViewHolder {
        public TextView trainName;
        public TextView trainNumber;
        public TextView arrivalTime;
        public TextView sundayView;
        public TextView mondayView;
        public TextView tuesdayView;
        public TextView wednesdayView;
        public TextView thursdayView;
        public TextView fridayView;
        public TextView saturdayView;
        public ColorStateList dayColors;
    }
}
