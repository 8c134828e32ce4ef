/*
 * Fills the full live-status list with one row per station map in stations, keyed by stnName,
 * dayCnt, journeyDate, dayDisplay, isCurStn, schArrTime, schDepTime, actArr, actDep, distance and
 * pfNo. getView inflates a row once and caches its views in a ViewHolder set as the row's tag. It
 * then rebinds every recycled row from the map at its position. The row whose isCurStn is "true"
 * gets a pulsing pointer, a highlight and a status line built with journeyInfo's departed flag.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alorma.timeline.RoundTimelineView;

import java.util.ArrayList;
import java.util.HashMap;

import lanrotra.livetrainstatus.R;

public class LiveStatusAdapter extends BaseAdapter {
	public Activity activity;
	public HashMap<String, String> journeyInfo;
	public ArrayList<HashMap<String, String>> stations;
	/**
	 * Shared by every instance; getView assigns it just before each inflate, so no earlier value
	 * is used.
	 */
	public static LayoutInflater inflater = null;

	/**
	 * Holds a row's looked-up child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public LinearLayout dayLayout;
		public LinearLayout liveStatusLayout, bottomSpaceLayout;
		public LinearLayout rowLayout;
		public TextView stationName, schArrival, schDep, actArrival, actDep, distance,
				platform, dayLabel, journeyDate, liveStatus;
		public RoundTimelineView timeline;
		public ImageView pointer;
	}

	public LiveStatusAdapter(Activity a,
			HashMap<String, String> journeyInfo,
			ArrayList<HashMap<String, String>> s) {
		activity = a;
		this.journeyInfo = journeyInfo;
		stations = s;
	}

	public int getCount() {
		return stations.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;
		// Only a new row is inflated and looked up; a recycled convertView already carries its
		// holder in the tag.
		if (convertView == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.livestatus_listitem, null);

			holder = new ViewHolder();
			holder.dayLayout = (LinearLayout) vi.findViewById(R.id.day_ll);
			holder.liveStatusLayout = (LinearLayout) vi
					.findViewById(R.id.live_status_ll);
			holder.rowLayout = (LinearLayout) vi.findViewById(R.id.row_ll);
			holder.bottomSpaceLayout = (LinearLayout) vi.findViewById(R.id.ll_bottom_space);
			holder.stationName = (TextView) vi
					.findViewById(R.id.lslv_station_name);
			holder.schArrival = (TextView) vi
					.findViewById(R.id.lslv_sch_arrival);
			holder.schDep = (TextView) vi.findViewById(R.id.lslv_sch_dep);
			holder.actArrival = (TextView) vi
					.findViewById(R.id.lslv_act_arrival);
			holder.actDep = (TextView) vi.findViewById(R.id.lslv_act_dep);
			holder.distance = (TextView) vi.findViewById(R.id.lslv_distance);
			holder.platform = (TextView) vi.findViewById(R.id.lslv_platform);
			holder.dayLabel = (TextView) vi.findViewById(R.id.day);
			holder.journeyDate = (TextView) vi.findViewById(R.id.journey_date);
			holder.liveStatus = (TextView) vi.findViewById(R.id.live_status);
			holder.timeline = (RoundTimelineView) vi
					.findViewById(R.id.timeline_img);
			holder.pointer = (ImageView) vi.findViewById(R.id.pointer);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		if (stations.size() <= 0) {
			holder.dayLayout.setVisibility(View.GONE);
			holder.liveStatusLayout.setVisibility(View.GONE);
			holder.stationName.setText("-");
			holder.schArrival.setText("-");
			holder.schDep.setText("-");
			holder.actArrival.setText("-");
			holder.actDep.setText("-");
			holder.distance.setText("-");
			holder.platform.setText("-");
		} else {
			// Rows are recycled, so both branches set the timeline type and the spacer visibility.
			// The last station gets type 3 and a visible bottom spacer; every other row gets type
			// 1 with the spacer hidden.
			if(position == stations.size() -1){
				holder.timeline.setTimelineType(3);
				holder.bottomSpaceLayout.setVisibility(View.VISIBLE);
			}
			else{
				holder.timeline.setTimelineType(1);
				holder.bottomSpaceLayout.setVisibility(View.GONE);
			}
			// dayCnt counts from zero, so "0" gives "Day 1" and "2" gives "Day 3"; a missing or
			// non-numeric value makes parseInt throw.
			final String dayLabel = (new StringBuilder("Day ").append(String.valueOf(Integer
					.parseInt(stations.get(position).get("dayCnt")) + 1))).toString();

			holder.dayLabel.setText(dayLabel);
			holder.journeyDate.setText(String.valueOf(stations.get(position)
					.get("journeyDate")));

			// The day header shows only where dayDisplay is "show", ignoring case.
			if (stations.get(position).get("dayDisplay")
					.equalsIgnoreCase("show")) {
				holder.dayLayout.setVisibility(View.VISIBLE);
			} else {
				holder.dayLayout.setVisibility(View.GONE);
			}

			if (stations.get(position).get("isCurStn")
					.equalsIgnoreCase("true")) {
				try {
					Animation pulse = AnimationUtils.loadAnimation(activity,
							R.anim.pulse);
					holder.pointer.startAnimation(pulse);
				} catch (Exception e) {
				}
				holder.pointer.setVisibility(View.VISIBLE);
				// departed must be in journeyInfo; a missing value makes the equalsIgnoreCase call
				// throw on a current station that is not the last.
				String departed = journeyInfo.get("departed");
				String statusMsg = "";
				// On the last station the message is "Destination Reached" whatever departed says.
				if (position == stations.size() - 1) {
					statusMsg = "Destination Reached";
				} else {
					if (departed.equalsIgnoreCase("true"))
						statusMsg = (new StringBuilder("Departed from ")).append(
								String.valueOf(stations.get(position).get("stnName")))
								.toString();
					else
						statusMsg = (new StringBuilder("Currently on ")).append(
								String.valueOf(stations.get(position).get("stnName")))
								.toString();
				}
				holder.liveStatusLayout.setVisibility(View.VISIBLE);
				holder.liveStatus.setText(statusMsg);
				holder.rowLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.vlightBlue));
			} else {
				// Clearing the pointer, status line and background here keeps a recycled row from
				// showing the highlight of the station it last held.
				try {
					holder.pointer.clearAnimation();
				} catch (Exception e) {
				}
				holder.pointer.setVisibility(View.GONE);
				holder.liveStatusLayout.setVisibility(View.GONE);
				holder.liveStatus.setText("");
				holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
			}

			holder.stationName.setText(String.valueOf(stations.get(position)
					.get("stnName")));

			// String.valueOf turns a missing key into "null", which is why each time below is
			// tested against both "null" and "00:00".
			String schArr = String.valueOf(stations.get(position)
					.get("schArrTime")).trim();
			String schDep = String.valueOf(stations.get(position)
					.get("schDepTime")).trim();
			String actArr = String.valueOf(
					stations.get(position).get("actArr")).trim();
			String actDep = String.valueOf(
					stations.get(position).get("actDep")).trim();

			// A missing or "00:00" arrival shows "SRC" and a missing or "00:00" departure shows
			// "DST"; otherwise the untrimmed stored time is shown.
			if (schArr.equalsIgnoreCase("00:00")
					|| schArr.equalsIgnoreCase("null")) {
				holder.schArrival.setText("SRC");
			} else {
				holder.schArrival.setText(String.valueOf(stations.get(
						position).get("schArrTime")));
			}

			if (schDep.equalsIgnoreCase("00:00")
					|| schDep.equalsIgnoreCase("null")) {
				holder.schDep.setText("DST");
			} else {
				holder.schDep.setText(String.valueOf(stations.get(position)
						.get("schDepTime")));
			}

			if (actArr.equalsIgnoreCase("00:00")
					|| actArr.equalsIgnoreCase("null")) {
				holder.actArrival.setText("SRC");
			} else {
				holder.actArrival.setText(String.valueOf(stations.get(
						position).get("actArr")));
			}

			if (actDep.equalsIgnoreCase("00:00")
					|| actDep.equalsIgnoreCase("null")) {
				holder.actDep.setText("DST");
			} else {
				holder.actDep.setText(String.valueOf(stations.get(position)
						.get("actDep")));
			}

			// A missing distance shows as "null Kms", since the concatenation runs before
			// String.valueOf.
			holder.distance.setText(String.valueOf(stations.get(position).get(
					"distance") + " Kms"));

			String plat = String.valueOf(stations.get(position).get("pfNo"))
					.trim();
			// Platform "0" or missing shows "NA"; any other value is shown trimmed.
			if (plat.equalsIgnoreCase("0") || plat.equalsIgnoreCase("null")) {
				holder.platform.setText("NA");
			} else {
				holder.platform.setText(plat);
			}
		}
		return vi;
	}
}
