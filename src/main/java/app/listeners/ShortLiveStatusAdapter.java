/*
 * Fills the compact live-status list with one row per station map, showing name, scheduled and
 * actual times and platform. Rows are inflated once and their views cached in a ViewHolder tag,
 * then rebound on each getView. The current station, where isCurStn is "true", is highlighted with
 * a pulsing pointer. It also shows the single statusText given to the constructor; no other row
 * does.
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

public class ShortLiveStatusAdapter extends BaseAdapter {

	public Activity activity;
	public ArrayList<HashMap<String, String>> stations;
	/**
	 * Shared by every instance and reassigned before each inflate.
	 */
	public static LayoutInflater inflater = null;
	/**
	 * One message for the whole list, shown only on the current station's row and hidden when
	 * blank after trimming.
	 */
	public String statusText = "";

	public ShortLiveStatusAdapter(Activity a,
			ArrayList<HashMap<String, String>> s, String statusText) {
		activity = a;
		stations = s;
		this.statusText = statusText;
	}

	public int getCount() {
		return stations.size();
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public LinearLayout liveStatusLayout;
		public LinearLayout rowLayout, bottomSpaceLayout;
		public TextView stationName, schArrival, schDep, actArrival, actDep, platform,
				liveStatus;
		public RoundTimelineView timeline;
		public ImageView pointer;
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
		// Only a new row is inflated; a recycled one brings its holder in the tag.
		if (convertView == null) {
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.livestatus_listitem_2, null);
			holder = new ViewHolder();
			holder.rowLayout = (LinearLayout) vi.findViewById(R.id.row_ll);
			holder.bottomSpaceLayout = (LinearLayout) vi.findViewById(R.id.ll_bottom_space);
			holder.liveStatusLayout = (LinearLayout) vi
					.findViewById(R.id.live_status_ll);
			holder.stationName = (TextView) vi
					.findViewById(R.id.lslv_station_name);
			holder.schArrival = (TextView) vi
					.findViewById(R.id.lslv_sch_arrival);
			holder.schDep = (TextView) vi.findViewById(R.id.lslv_sch_dep);
			holder.actArrival = (TextView) vi
					.findViewById(R.id.lslv_act_arrival);
			holder.actDep = (TextView) vi.findViewById(R.id.lslv_act_dep);
			holder.platform = (TextView) vi.findViewById(R.id.lslv_platform);
			holder.liveStatus = (TextView) vi.findViewById(R.id.live_status);
			holder.timeline = (RoundTimelineView) vi
					.findViewById(R.id.timeline_img);
			holder.pointer = (ImageView) vi.findViewById(R.id.pointer);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		if (stations.size() <= 0) {
			holder.stationName.setText("-");
			holder.schArrival.setText("-");
			holder.schDep.setText("-");
			holder.actArrival.setText("-");
			holder.actDep.setText("-");
			holder.platform.setText("-");
		} else {
			// Position 0 is tested first, so the top row gets type 0 and no spacer, even in a
			// one-station list where it is also the last. The last row gets type 3 with the
			// spacer, and the rest get type 1.
			if (position == 0) {
				holder.timeline.setTimelineType(0);
				holder.bottomSpaceLayout.setVisibility(View.GONE);
			} else if (position == stations.size() - 1) {
				holder.timeline.setTimelineType(3);
				holder.bottomSpaceLayout.setVisibility(View.VISIBLE);
			} else {
				holder.timeline.setTimelineType(1);
				holder.bottomSpaceLayout.setVisibility(View.GONE);
			}
			// isCurStn must be present in every map, or equalsIgnoreCase is called on null.
			if (stations.get(position).get("isCurStn")
					.equalsIgnoreCase("true")) {
				try {
					Animation pulse = AnimationUtils.loadAnimation(activity,
							R.anim.pulse);
					holder.pointer.startAnimation(pulse);
				} catch (Exception e) {
				}

				holder.pointer.setVisibility(View.VISIBLE);
				holder.rowLayout.setBackgroundColor(activity.getResources()
						.getColor(R.color.vlightBlue));
				// A blank statusText hides the status line even on the current row; for example, "
				// " trims to empty.
				if (statusText.trim().equalsIgnoreCase("")) {
					holder.liveStatusLayout.setVisibility(View.GONE);
				} else {
					holder.liveStatusLayout.setVisibility(View.VISIBLE);
					holder.liveStatus.setText(statusText);
				}
			} else {
				// Hiding the status line, stopping the pulse and clearing the background keep a
				// recycled row from carrying the highlight of its previous station.
				holder.liveStatusLayout.setVisibility(View.GONE);
				try {
					holder.pointer.clearAnimation();
				} catch (Exception e) {
				}

				holder.pointer.setVisibility(View.GONE);
				holder.rowLayout.setBackgroundColor(Color.TRANSPARENT);
			}
			holder.stationName.setText(String.valueOf(stations.get(position)
					.get("stnName")));

			// A missing key becomes "null" through String.valueOf, so each time is checked against
			// "null" as well as "00:00".
			String schArr = String.valueOf(stations.get(position)
					.get("schArrTime")).trim();
			String schDep = String.valueOf(stations.get(position)
					.get("schDepTime")).trim();
			String actArr = String.valueOf(
					stations.get(position).get("actArr")).trim();
			String actDep = String.valueOf(
					stations.get(position).get("actDep")).trim();

			// Missing or "00:00" arrivals read "SRC" and departures read "DST"; other values show
			// untrimmed.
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
