/*
 * Binds a list of train rows to expandable list items. Each row's string map supplies the title,
 * running-day markers, class markers, speed, distance, time, pantry flag and station codes, and
 * the parallel details list, read at the same position, supplies fare strings. Every getView call
 * collapses the item, attaches new click listeners that carry the row position, and shows only the
 * fare rows whose class marker is "green". The context, preferences, inflater and fragment manager
 * are set once in the constructor and kept in public fields.
 */
package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lanrotra.livetrainstatus.R;

public class TrainAdapter extends BaseAdapter {

	public Context context;
	/**
	 * One map per row; getView reads the keys stationname, traincode, Mon to Sun, color_1a to
	 * color_2s, speed, distance_str, time, pantry, departure, arrivel, srccode and dstcode.
	 */
	public List<HashMap<String, String>> trainList;

	public LayoutInflater inflater;

	public SharedPreferences prefs;
	/**
	 * Fare strings per row, indexed by the same position as trainList; the positional layout is
	 * described inside getView.
	 */
	public ArrayList<ArrayList<String>> details;
	public android.support.v4.app.FragmentManager fragmentManager;


	/**
	 * Any exception during setup is printed and swallowed, so a failure part way through leaves
	 * the fields assigned after it null; for example, a null context leaves inflater and prefs
	 * unset.
	 */
	public TrainAdapter(Context context, List<HashMap<String, String>> trainItems, ArrayList<ArrayList<String>> details, android.support.v4.app.FragmentManager fragmentManager) {
		try {
			this.trainList = trainItems;
			this.context = context;
			this.details = details;
			this.fragmentManager = fragmentManager;
			// The inflater is fetched once here and reused for every inflation in getView.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			prefs = this.context.getSharedPreferences(
					"lanrotra.livetrainstatus", Context.MODE_PRIVATE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The row count comes from trainList alone, so details needs at least as many entries,
		// because getView indexes both lists by position.
		return trainList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the views the expand toggle and pantry icon need; it is stored as the item view's tag,
	 * so recycled views skip these lookups.
	 */
	public static class ViewHolder {
		public ImageView pantryIcon, arrow;
		public LinearLayout headerLayout, expandableLayout;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		View view = convertView;

		// Only a fresh view is inflated and given a holder; a recycled convertView already carries
		// its holder tag.
		if (view == null) {
			try {
				view = inflater.inflate(R.layout.flight_recycler_view, null);
			} catch (Exception e) {
				e.printStackTrace();
				// If inflation fails, view is still null at this point, so null is returned.
				return view;
			}
			try {
				ViewHolder holder = new ViewHolder();
				holder.pantryIcon = (ImageView) view.findViewById(R.id.pantry);
				holder.headerLayout = (LinearLayout) view.findViewById(R.id.header_ll);
				holder.expandableLayout = (LinearLayout) view.findViewById(R.id.expandable_ll);
				holder.arrow = (ImageView) view.findViewById(R.id.arrow);
				view.setTag(holder);

			} catch (Exception e) {
			}
		}
		ViewHolder holder = (ViewHolder) view.getTag();
		try {

			// Every bind starts collapsed with the down arrow, because a recycled view may have
			// been left expanded by another row; ExpandToggleListener receives this holder.
			holder.expandableLayout.setVisibility(View.GONE);
			holder.arrow.setImageResource(R.drawable.down);
			holder.arrow.startAnimation(AnimationUtils.loadAnimation(context, R.anim.arrowdown));
			holder.headerLayout.setOnClickListener(new ExpandToggleListener(this, holder));

			TextView tvTrainName = (TextView) view
					.findViewById(R.id.trainname);
			TextView from = (TextView) view.findViewById(R.id.arr);
			TextView to = (TextView) view.findViewById(R.id.arr_code);
			TextView departureCode = (TextView) view.findViewById(R.id.dep_code);
			TextView currentStatus = (TextView) view.findViewById(R.id.Live_Status);
			TextView departure = (TextView) view.findViewById(R.id.dep);
			TextView route = (TextView) view.findViewById(R.id.route);
			TextView availablity = (TextView) view.findViewById(R.id.seat_availablity);
			LinearLayout dtsll = (LinearLayout) view.findViewById(R.id.dts_ll);

			TextView currentAvailability = (TextView) view.findViewById(R.id.current_availablity);
			LinearLayout fareLayout = (LinearLayout) view.findViewById(R.id.fare_ll);
			TextView fare11 = (TextView) view.findViewById(R.id.fare_1A);
			TextView fare21 = (TextView) view.findViewById(R.id.fare_2A);
			TextView fare31 = (TextView) view.findViewById(R.id.fare_3a);
			TextView fare3e = (TextView) view.findViewById(R.id.fare_3e);
			TextView farecc = (TextView) view.findViewById(R.id.fare_cc);
			TextView farefc = (TextView) view.findViewById(R.id.fare_fc);
			TextView fareSl = (TextView) view.findViewById(R.id.fare_sl);
			TextView fare2s = (TextView) view.findViewById(R.id.fare_2s);

			TextView speed = (TextView) view.findViewById(R.id.speed);
			TextView distance = (TextView) view.findViewById(R.id.distance);
			TextView time = (TextView) view.findViewById(R.id.time);

			LinearLayout fare_1A_ll = (LinearLayout) view.findViewById(R.id.fare_1A_ll);
			TextView sunday = (TextView) view.findViewById(R.id.sun);

			LinearLayout fare_2A_ll = (LinearLayout) view.findViewById(R.id.fare_2A_ll);
			TextView saturday = (TextView) view.findViewById(R.id.sat);
			LinearLayout fare_3A_ll = (LinearLayout) view.findViewById(R.id.fare_3A_ll);

			TextView friday = (TextView) view.findViewById(R.id.fri);

			LinearLayout fare_3e_ll = (LinearLayout) view.findViewById(R.id.fare_3e_ll);

			TextView thursday = (TextView) view.findViewById(R.id.thu);

			LinearLayout fare_cc_ll = (LinearLayout) view.findViewById(R.id.fare_cc_ll);

			TextView wednesday = (TextView) view.findViewById(R.id.wed);

			LinearLayout fare_fc_ll = (LinearLayout) view.findViewById(R.id.fare_fc_ll);

			TextView tuesday = (TextView) view.findViewById(R.id.tue);

			LinearLayout fare_sl_ll = (LinearLayout) view.findViewById(R.id.fare_sl_ll);


			TextView monday = (TextView) view.findViewById(R.id.mon);


			LinearLayout fare_2s_ll = (LinearLayout) view.findViewById(R.id.fare_2s_ll);

			try {

				// All fare rows are hidden first, so a recycled view does not keep rows made
				// visible for another train; the color checks below show only the matching ones.
				fare_1A_ll.setVisibility(View.GONE);
				fare_2A_ll.setVisibility(View.GONE);
				fare_3A_ll.setVisibility(View.GONE);
				fare_3e_ll.setVisibility(View.GONE);
				fare_cc_ll.setVisibility(View.GONE);
				fare_fc_ll.setVisibility(View.GONE);
				fare_sl_ll.setVisibility(View.GONE);
				fare_2s_ll.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
				return view;
			}

			// Each listener is built with this adapter and the current position, so it acts on the
			// row shown now even after the view is recycled for another one.
			currentStatus.setOnClickListener(new LiveStatusClickListener2(this, position));

			route.setOnClickListener(new RouteClickListener3(this, position));

			availablity.setOnClickListener(new SeatAvailabilityClickListener2(this, position));

			currentAvailability.setOnClickListener(new CurrentTrainClickListener(this, position));

			// The title is "stationname - traincode"; for example, name N with code 12345 gives "N
			// - 12345".
			tvTrainName.setText(trainList.get(position).get("stationname")
					+ " - "
					+ trainList.get(position).get("traincode"));

			// A day whose marker equals "green" gets the ovel_red background, and any other value
			// gets ovel_green. A missing key throws here, and the outer catch prints it and leaves
			// the rest of the row unbound.
			if (trainList.get(position).get("Mon")
					.equals("green")) {
				monday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				monday.setBackgroundResource(R.drawable.ovel_green);
			}

			if (trainList.get(position).get("Tue")
					.equals("green")) {
				tuesday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				tuesday.setBackgroundResource(R.drawable.ovel_green);
			}

			if (trainList.get(position).get("Wed")
					.equals("green")) {
				wednesday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				wednesday.setBackgroundResource(R.drawable.ovel_green);
			}

			if (trainList.get(position).get("Thu")
					.equals("green")) {
				thursday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				thursday.setBackgroundResource(R.drawable.ovel_green);
			}

			if (trainList.get(position).get("Fri")
					.equals("green")) {
				friday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				friday.setBackgroundResource(R.drawable.ovel_green);
			}

			if (trainList.get(position).get("Sat")
					.equals("green")) {
				saturday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				saturday.setBackgroundResource(R.drawable.ovel_green);
			}

			if (trainList.get(position).get("Sun")
					.equals("green")) {
				sunday.setBackgroundResource(R.drawable.ovel_red);
			} else {
				sunday.setBackgroundResource(R.drawable.ovel_green);
			}

			// A class row is shown only when its color key is exactly "green"; any other value
			// leaves it hidden by the reset above.
			if (trainList.get(position).get("color_1a")
					.equals("green")) {
				fare_1A_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_2a")
					.equals("green")) {
				fare_2A_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_3a")
					.equals("green")) {
				fare_3A_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_3e")
					.equals("green")) {
				fare_3e_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_cc")
					.equals("green")) {
				fare_cc_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_fc")
					.equals("green")) {
				fare_fc_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_sl")
					.equals("green")) {
				fare_sl_ll.setVisibility(View.VISIBLE);
			}

			if (trainList.get(position).get("color_2s")
					.equals("green")) {
				fare_2s_ll.setVisibility(View.VISIBLE);
			}

			// s is the size of this row's fare list; a details list shorter than trainList, or a
			// null entry, throws here and ends binding in the outer catch.
			int s = details.get(position).size();

			// Only an empty details list enters this branch, which skips the fare reads at
			// indexes 0 to 7; with eight or more entries the else branch runs.
			if (s == 0 && details.get(position) != null) {
				if (details.get(position).isEmpty()
						&& trainList.get(position)
								.get("speed").equals("")
						&& trainList.get(position)
								.get("distance_str").equals("")
						&& trainList.get(position).get("time")
								.equals("") && trainList.get(
								position).get("pantry")
						.equals("")) {
				}

				// Detail entries are positional: index 0 is 1A, 1 is 2A, 2 is 3A, 3 is CC, 4 is
				// FC, 5 is SL, 6 is 2S, 7 is 3E, so fcc holds the 3E fare and f_3e the CC fare.
				if (s > 7) {
					String f_2A = details.get(position).get(1);
					String f_3A = details.get(position).get(2);
					String fcc = details.get(position).get(7);
					String f_3e = details.get(position).get(3);
					String ffc = details.get(position).get(4);
					String fsl = details.get(position).get(5);
					String f2s = details.get(position).get(6);

					fare11.setText(details.get(position).get(0));
					fare21.setText(f_2A);
					fare31.setText(f_3A);
					// The 3E view receives index 7 and the CC view index 3.
					fare3e.setText(fcc);
					farecc.setText(f_3e);
					farefc.setText(ffc);
					fareSl.setText(fsl);
					fare2s.setText(f2s);
				}

				// Units are appended to the raw strings: time "5.30" becomes "5:30 Hrs" because
				// every dot becomes a colon, and speed "60" becomes "60 Km/hr".
				speed.setText(trainList.get(position).get("speed").concat(" Km/hr").trim());
				distance.setText(trainList.get(position).get("distance_str").concat(" Km").trim());
				time.setText(trainList.get(position)
						.get("time").replace(".", ":").concat(" Hrs").trim());

				// A pantry flag of exactly "1" shows the pantry icon; any other value shows
				// no_pantry.
				if (trainList.get(position)
						.get("pantry").equals("1")) {
					holder.pantryIcon.setImageResource(R.drawable.pantry);
				} else {
					holder.pantryIcon.setImageResource(R.drawable.no_pantry);
				}

				departure.setText(trainList.get(position)
						.get("departure"));
				// The from view shows the arrivel value, the to view shows srccode, and
				// departureCode shows dstcode.
				from.setText(trainList.get(position).get("arrivel"));
				departureCode.setText(trainList.get(position).get("dstcode"));
				to.setText(trainList.get(position).get("srccode"));
			} else {
				// For a non-empty fare list, the fare_ll and dts_ll sections are hidden and
				// indexes 0 to 7 are read, so a list of one to seven entries throws below and the
				// outer catch ends binding for that row.
				fareLayout.setVisibility(View.GONE);
				dtsll.setVisibility(View.GONE);

				String f_2A = details.get(position).get(1);
				String f_3A = details.get(position).get(2);
				String fcc = details.get(position).get(7);
				String f_3e = details.get(position).get(3);
				String ffc = details.get(position).get(4);
				String fsl = details.get(position).get(5);
				String f2s = details.get(position).get(6);

				fare11.setText(details.get(position).get(0));
				fare21.setText(f_2A);
				fare31.setText(f_3A);
				fare3e.setText(fcc);
				farecc.setText(f_3e);
				farefc.setText(ffc);
				fareSl.setText(fsl);
				fare2s.setText(f2s);

				// These text fields and the pantry icon are set the same way as in the empty-list
				// branch.
				speed.setText(trainList.get(position).get("speed").concat(" Km/hr").trim());
				distance.setText(trainList.get(position).get("distance_str").concat(" Km").trim());
				time.setText(trainList.get(position)
						.get("time").replace(".", ":").concat(" Hrs").trim());

				if (trainList.get(position).get("pantry").equals("1")) {
					holder.pantryIcon.setImageResource(R.drawable.pantry);
				} else {
					holder.pantryIcon.setImageResource(R.drawable.no_pantry);
				}

				departure.setText(trainList.get(position)
						.get("departure"));
				from.setText(trainList.get(position).get("arrivel"));
				departureCode.setText(trainList.get(position).get("dstcode"));
				to.setText(trainList.get(position).get("srccode"));
			}

		} catch (Exception e) {
			// Any binding error is printed, and the partly bound view is still returned, so the
			// list keeps a row for this position.
			e.printStackTrace();
		}

		return view;
	}
}
