/*
 * Feeds a list view with train search rows, each a HashMap of string fields. The trains list is
 * what the view shows. The first filterTrains call copies it into allTrains, and from then on
 * filtering and setTrains both work against that copy. getView inflates or recycles a row, caches
 * the class buttons in a ViewHolder stored as the view tag, then binds the name, run days, times,
 * station codes and fares. Every click and check listener it attaches is built fresh with the
 * adapter and the row position, so recycled rows point at their current train.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Segmented.SegmentedRadioGroup;

public class TrainResultAdapter extends BaseAdapter {
    public Activity activity;
    public android.support.v4.app.FragmentManager callback;
    public LayoutInflater inflater;

    /**
     * Rows currently displayed; getCount and getView read only this list, so any change to it must
     * be followed by notifyDataSetChanged.
     */
    public List<HashMap<String, String>> trains = new ArrayList<HashMap<String, String>>();
    /**
     * Scratch list of matches, emptied and refilled on every filterTrains call.
     */
    public List<HashMap<String, String>> filteredTrains = new ArrayList<HashMap<String, String>>();
    /**
     * Full set of rows to search; it stays empty until the first filterTrains call.
     */
    public List<HashMap<String, String>> allTrains = new ArrayList<HashMap<String, String>>();
    public SharedPreferences prefs;
    /**
     * True until the first filter; it tells filterTrains to take the snapshot and tells setTrains
     * whether the snapshot must follow new data.
     */
    public Boolean initialized = true;

    public TrainResultAdapter(Activity context, List<HashMap<String, String>> data, android.support.v4.app.FragmentManager radio) {

        // Every step sits in one try, so an exception stops the remaining assignments without a
        // trace and leaves, for example, inflater or prefs null for later calls.
        try {
            activity = context;
            // Copies the entries into this adapter's own list, so later size changes to data do
            // not affect it; the maps themselves are shared.
            trains.addAll(data);
            callback = radio;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            prefs = activity.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);


        } catch (Exception e) {

        }
    }

    public void filterTrains(String charText) {
        if (initialized) {
            allTrains.addAll(trains);
            initialized = false;
        } else {
            trains.addAll(allTrains);
        }

        // The row text is lowercased but the query is not, so a query with capital letters never
        // matches. Example: "rajdhani - 12301" matches "raj" but not "Raj", and an empty query
        // matches every row.
        int strLen = charText.length();
        // removeAll given the list itself empties it.
        filteredTrains.removeAll(filteredTrains);
        for (int i = 0; i < allTrains.size(); i++) {
            // A null stationname or traincode becomes the text "null" in the concatenation rather
            // than throwing.
            String sttrainNum = (allTrains.get(i).get("stationname") + " - " + allTrains.get(i).get("traincode")).trim().toLowerCase();
            if (strLen <= sttrainNum.length() && sttrainNum.contains(charText)) {
                filteredTrains.add(allTrains.get(i));
            }
        }
        // trains is replaced by the matches only after the loop, which reads allTrains rather than
        // trains.
        trains.removeAll(trains);
        trains.addAll(filteredTrains);
        // Redraws the list with the matches.
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows, and once filterTrains has run it also replaces the allTrains snapshot,
     * so a later filter searches the new rows.
     */
    public void setTrains(List<HashMap<String, String>> list) {
        // Replacing the contents in place keeps the same list object that the adapter reads.
        trains.removeAll(trains);
        trains.addAll(list);
        if (!initialized) {
            allTrains.removeAll(allTrains);
            allTrains.addAll(list);
        }
        System.out.println("DATA:=- :: " + trains.size() + " = " + list.size());
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // Counts only the displayed, possibly filtered, rows.
        return trains.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row map; callers read the row from trains.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so a row's id changes when filtering removes rows before it.
        return position;
    }

    /**
     * Per-row cache kept as the view tag so a recycled row skips the findViewById calls for its
     * class buttons; the segment check listeners are handed this same holder.
     */
    public static class ViewHolder {
        public RadioButton seat1a, seat2a, seat3a, seatCc, seatFc, seatSl, seat2s, seat3e;
        public SegmentedRadioGroup trainClass;
        public LinearLayout moreOptions;
        /**
         * Fare text for each class, set while binding the current row.
         */
        public String fare1a, fare2a, fare3a, fareCc, fareFc, fareSl, fare2s, fare3e;
        public TextView fareTxt;
        public ImageView pantry;
        /**
         * Replaced with a fresh list on every bind.
         */
        public ArrayList<String> fares = new ArrayList<String>();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        // A new row is inflated only when there is nothing to recycle; a recycled view already
        // carries its holder.
        if (convertView == null) {
            try {
                vi = inflater.inflate(R.layout.trainresult_row_new, null);
            } catch (Exception e) {
                e.printStackTrace();
                // convertView is null in this branch, so a failed inflate returns null.
                return convertView;
            }
            // If building the holder fails, the view gets no tag, so valueHolder is null; its
            // first use below throws, and the outer catch returns the row.
            try {
                ViewHolder holder = new ViewHolder();
                LinearLayout fareLayout = (LinearLayout) vi.findViewById(R.id.fare_ll_new);
                holder.moreOptions = (LinearLayout) vi.findViewById(R.id.more_options);
                holder.pantry = (ImageView) vi.findViewById(R.id.pantry);
                holder.trainClass = (SegmentedRadioGroup) vi.findViewById(R.id.segment_classes);
                holder.seat1a = (RadioButton) vi.findViewById(R.id.seg_1a);
                holder.seat2a = (RadioButton) vi.findViewById(R.id.seg_2a);
                holder.seat3a = (RadioButton) vi.findViewById(R.id.seg_3a);
                holder.seat3e = (RadioButton) vi.findViewById(R.id.seg_3e);
                holder.seatCc = (RadioButton) vi.findViewById(R.id.seg_cc);
                holder.seatFc = (RadioButton) vi.findViewById(R.id.seg_fc);
                holder.seatSl = (RadioButton) vi.findViewById(R.id.seg_sl);
                holder.seat2s = (RadioButton) vi.findViewById(R.id.seg_2s);
                holder.fareTxt = (TextView) vi.findViewById(R.id.fare_txt);
                vi.setTag(holder);
            } catch (Exception e) {

            }
        } else {
            vi = convertView;
        }
        // On a recycled row this is the holder built when the row was first inflated.
        ViewHolder valueHolder = (ViewHolder) vi.getTag();
        TextView trainName;
        TextView speed;
        TextView distanceList;
        TextView time;
        TextView mon;
        TextView tue;
        TextView wed;
        TextView thu;
        TextView fri;
        TextView sat;
        TextView sun;
        LinearLayout dstDtsLayout;
        TextView arrCode;
        TextView depCode;
        TextView route;
        TextView arr;
        TextView arrLiveStatus;
        TextView dep;
        TextView depLiveStatus;

        // These views are not cached in the holder, so they are looked up on each bind.
        try {
            trainName = (TextView) vi.findViewById(R.id.trainname);
            mon = (TextView) vi.findViewById(R.id.mon);
            tue = (TextView) vi.findViewById(R.id.tue);
            wed = (TextView) vi.findViewById(R.id.wed);
            thu = (TextView) vi.findViewById(R.id.thu);
            fri = (TextView) vi.findViewById(R.id.fri);
            sat = (TextView) vi.findViewById(R.id.sat);
            dstDtsLayout = (LinearLayout) vi.findViewById(R.id.dts_ll);
            arrCode = (TextView) vi.findViewById(R.id.arr_code);
            depCode = (TextView) vi.findViewById(R.id.dep_code);
            route = (TextView) vi.findViewById(R.id.route);
            arr = (TextView) vi.findViewById(R.id.arr);
            arrLiveStatus = (TextView) vi.findViewById(R.id.seat_availablity);
            dep = (TextView) vi.findViewById(R.id.dep);
            depLiveStatus = (TextView) vi.findViewById(R.id.current_availablity);
            sun = (TextView) vi.findViewById(R.id.sun);
            speed = (TextView) vi.findViewById(R.id.speed);
            distanceList = (TextView) vi.findViewById(R.id.distance);
            time = (TextView) vi.findViewById(R.id.time);
        } catch (Exception e) {
            e.printStackTrace();
            return vi;
        }
        try {

            TextView liveStaBtn = (TextView) vi.findViewById(R.id.Live_Status);
            // Listeners are replaced on every bind so a recycled row acts on its current position.
            liveStaBtn.setOnClickListener(new TrainListLiveStatusListener(this, position));
            route.setOnClickListener(new TrainListRouteListener(this, position));

            // A blank "class" hides both live-status labels. Otherwise they are made visible
            // again, so a recycled row shows them.
            if (trains.get(position).get("class").trim().length() == 0) {
                arrLiveStatus.setVisibility(View.GONE);
                depLiveStatus.setVisibility(View.GONE);
            } else {
                arrLiveStatus.setVisibility(View.VISIBLE);
                depLiveStatus.setVisibility(View.VISIBLE);
            }
            // The arrival and departure status labels also get fresh click listeners tied to this
            // position.
            arrLiveStatus.setOnClickListener(new FavoriteSrcDstClickListener(this, position));
            depLiveStatus.setOnClickListener(new CurrentStationClickListener(this, position));
            // The same "stationname - traincode" text that filterTrains searches, before
            // lowercasing.
            trainName.setText(trains.get(position).get("stationname") + " - " + trains.get(position).get("traincode"));

            // A day is drawn green when its value is "green" and light gray otherwise; a missing
            // day key throws, and the outer catch returns the row partly bound.
            mon.setTextColor(trains.get(position).get("Mon").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);
            tue.setTextColor(trains.get(position).get("Tue").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);
            wed.setTextColor(trains.get(position).get("Wed").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);
            thu.setTextColor(trains.get(position).get("Thu").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);
            fri.setTextColor(trains.get(position).get("Fri").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);
            sat.setTextColor(trains.get(position).get("Sat").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);
            sun.setTextColor(trains.get(position).get("Sun").equals("green") ? activity.getResources().getColor(R.color.green) :
                    Color.LTGRAY);

            dep.setText(trains.get(position).get("departure"));
            arr.setText(trains.get(position).get("arrivel"));
            depCode.setText(trains.get(position).get("dstcode"));
            arrCode.setText(trains.get(position).get("srccode"));

            // Splits on commas and trims the spaces around them: "100 , 250,300" gives [100, 250,
            // 300]. An empty string gives one empty entry, not an empty list.
            valueHolder.fares = new ArrayList<String>(Arrays.asList(trains.get(position).get("fares").split("\\s*,\\s*")));

            // An empty "fares" value (the server sent no fares) takes the no-fare branch below,
            // which hides the details; so a recycled row shows them again here.
            if (trains.get(position).get("fares").length() != 0) {
                dstDtsLayout.setVisibility(View.VISIBLE);

                if (valueHolder.fares.isEmpty() && trains.get(position).get("speed").equals("") && trains.get(position).get("distance_str").equals("") && trains.get(position).get("time").equals("") && trains.get(position).get("pantry").equals("")) {

                }
                // In the fare branch, tapping more options goes to MoreOptionsClickListener; the
                // no-fare branch below uses RouteOptionsClickListener.
                valueHolder.moreOptions.setOnClickListener(new MoreOptionsClickListener(this, position));

                // A set apiLink makes each shown class take the next fare in turn; a set
                // srchClckCnt means the next shown class becomes the checked one.
                Integer apiLink = null;
                Integer srchClckCnt = null;

                // fares from this API come only for the classes the train has, in order
                if (prefs.getString("link_search_train", "").contains("api.indianrails.in")) {
                    apiLink = 1;
                } else {
                    // Otherwise fares sit at fixed slots: 0 1A, 1 2A, 2 3A, 3 CC, 4 FC, 5 SL, 6
                    // 2S, 7 3E. A list shorter than eight throws, and the row stays partly bound.
                    valueHolder.fare1a = valueHolder.fares.get(0);
                    valueHolder.fare2a = valueHolder.fares.get(1);
                    valueHolder.fare3a = valueHolder.fares.get(2);
                    valueHolder.fare3e = valueHolder.fares.get(7);
                    valueHolder.fareCc = valueHolder.fares.get(3);
                    valueHolder.fareFc = valueHolder.fares.get(4);
                    valueHolder.fareSl = valueHolder.fares.get(5);
                    valueHolder.fare2s = valueHolder.fares.get(6);
                }



                // Next unread index into fares in the compact form; it advances only for classes
                // that are shown.
                int cntr = 0;
                // A class whose color is "green" is hidden and takes no fare, and hiding 1A sets
                // srchClckCnt so the selection passes down the chain. Example in compact form,
                // with 1A green and 2A and 3A not: 2A takes fares[0], is checked and shows its
                // fare, and 3A takes fares[1] and is drawn dark gray.
                if (trains.get(position).get("color_1a").equals("green")) {
                    valueHolder.seat1a.setVisibility(View.GONE);
                    srchClckCnt = 1;
                } else {
                    // Showing the button again matters on a recycled row where it was hidden.
                    valueHolder.seat1a.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fare1a = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    // When 1A is shown it is always the checked class, and its fare fills fareTxt.
                    valueHolder.seat1a.setChecked(true);
                    valueHolder.seat1a.setTextColor(Color.WHITE);
                    valueHolder.fareTxt.setText(valueHolder.fare1a);
                    srchClckCnt = null;
                }


                if (trains.get(position).get("color_2a").equals("green")) {
                    valueHolder.seat2a.setVisibility(View.GONE);
                } else {
                    valueHolder.seat2a.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fare2a = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    // srchClckCnt is still set only while every class before this one was hidden,
                    // so this class becomes the checked one with white text; otherwise it gets
                    // dark gray text.
                    if (srchClckCnt != null) {
                        valueHolder.seat2a.setChecked(true);
                        valueHolder.seat2a.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fare2a);
                        srchClckCnt = null;
                    } else {
                        valueHolder.seat2a.setTextColor(Color.DKGRAY);
                    }
                }

                if (trains.get(position).get("color_3a").equals("green")) {
                    valueHolder.seat3a.setVisibility(View.GONE);
                } else {
                    valueHolder.seat3a.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fare3a = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    if (srchClckCnt != null) {
                        valueHolder.seat3a.setChecked(true);
                        valueHolder.seat3a.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fare3a);
                        srchClckCnt = null;
                    } else {
                        valueHolder.seat3a.setTextColor(Color.DKGRAY);
                    }
                }

                if (trains.get(position).get("color_cc").equals("green")) {
                    valueHolder.seatCc.setVisibility(View.GONE);
                } else {
                    valueHolder.seatCc.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fareCc = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    if (srchClckCnt != null) {
                        valueHolder.seatCc.setChecked(true);
                        valueHolder.seatCc.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fareCc);
                        srchClckCnt = null;
                    } else {
                        valueHolder.seatCc.setTextColor(Color.DKGRAY);
                    }
                }
                if (trains.get(position).get("color_fc").equals("green")) {
                    valueHolder.seatFc.setVisibility(View.GONE);
                } else {
                    valueHolder.seatFc.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fareFc = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    if (srchClckCnt != null) {
                        valueHolder.seatFc.setChecked(true);
                        valueHolder.seatFc.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fareFc);
                        srchClckCnt = null;
                    } else {
                        valueHolder.seatFc.setTextColor(Color.DKGRAY);
                    }
                }
                if (trains.get(position).get("color_sl").equals("green")) {
                    valueHolder.seatSl.setVisibility(View.GONE);
                } else {
                    valueHolder.seatSl.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fareSl = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    if (srchClckCnt != null) {
                        valueHolder.seatSl.setChecked(true);
                        valueHolder.seatSl.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fareSl);
                        srchClckCnt = null;
                    } else {
                        valueHolder.seatSl.setTextColor(Color.DKGRAY);
                    }
                }
                if (trains.get(position).get("color_2s").equals("green")) {
                    valueHolder.seat2s.setVisibility(View.GONE);
                } else {
                    valueHolder.seat2s.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        valueHolder.fare2s = valueHolder.fares.get(cntr);
                        cntr += 1;
                    }
                    if (srchClckCnt != null) {
                        valueHolder.seat2s.setChecked(true);
                        valueHolder.seat2s.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fare2s);
                        srchClckCnt = null;
                    } else {
                        valueHolder.seat2s.setTextColor(Color.DKGRAY);
                    }
                }
                if (trains.get(position).get("color_3e").equals("green")) {
                    valueHolder.seat3e.setVisibility(View.GONE);
                } else {
                    valueHolder.seat3e.setVisibility(View.VISIBLE);
                    if (apiLink != null) {
                        // 3E is the last class, so cntr is not advanced and srchClckCnt is not
                        // cleared here.
                        valueHolder.fare3e = valueHolder.fares.get(cntr);
                    }
                    if (srchClckCnt != null) {
                        valueHolder.seat3e.setChecked(true);
                        valueHolder.seat3e.setTextColor(Color.WHITE);
                        valueHolder.fareTxt.setText(valueHolder.fare3e);
                    } else {
                        valueHolder.seat3e.setTextColor(Color.DKGRAY);
                    }
                }

                // This listener is given the holder whose fare fields were just filled.
                valueHolder.trainClass.setOnCheckedChangeListener(new SegmentCheckListener2(this, valueHolder));

                // Each unit is appended before trim, so an empty value shows just the unit: ""
                // gives "Km/hr". Dots in the time become colons: "2.30" gives "2:30 Hrs".
                speed.setText(trains.get(position).get("speed").concat(" Km/hr").trim());
                distanceList.setText(trains.get(position).get("distance_str").concat(" Km").trim());
                time.setText(trains.get(position).get("time").replace(".", ":").concat(" Hrs").trim());

                // A value of "1" picks the pantry image, and any other value picks no_pantry.
                if (trains.get(position).get("pantry").equals("1")) {
                    valueHolder.pantry.setImageResource(R.drawable.pantry);
                } else {
                    valueHolder.pantry.setImageResource(R.drawable.no_pantry);
                }


                // The fare branch returns here, so the lines below run only for rows with an empty
                // fares value.
                return vi;
            }

            // INVISIBLE, unlike GONE, keeps the details' space in the row.
            dstDtsLayout.setVisibility(View.INVISIBLE);
            valueHolder.moreOptions.setOnClickListener(new RouteOptionsClickListener(this, position));

            // without fares these lookups have no effect beyond failing on missing values
            prefs.getString("link_search_train", "").contains("api.indianrails.in");
            trains.get(position).get("color_1a").equals("green");
            trains.get(position).get("color_2a").equals("green");
            trains.get(position).get("color_3a").equals("green");
            trains.get(position).get("color_cc").equals("green");
            trains.get(position).get("color_fc").equals("green");
            trains.get(position).get("color_sl").equals("green");
            trains.get(position).get("color_2s").equals("green");
            trains.get(position).get("color_3e").equals("green");

            // Rows without fares get SegmentCheckedChangeListener instead of
            // SegmentCheckListener2.
            valueHolder.trainClass.setOnCheckedChangeListener(new SegmentCheckedChangeListener(this, valueHolder));

            // Same unit and colon formatting as in the fare branch.
            speed.setText(trains.get(position).get("speed").concat(" Km/hr").trim());
            distanceList.setText(trains.get(position).get("distance_str").concat(" Km").trim());
            time.setText(trains.get(position).get("time").replace(".", ":").concat(" Hrs").trim());

            trains.get(position).get("pantry").equals("1");

            return vi;

        } catch (Exception e) {
            // Any failure while binding, such as a missing key, returns the row with whatever was
            // bound so far.
            return vi;
        }
    }
}
