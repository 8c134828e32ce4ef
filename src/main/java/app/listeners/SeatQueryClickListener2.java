/*
 * Button handler inside a train options dialog that opens SeatQueryResult for the selected train.
 * It reads the train, source and destination codes from the owner's list entry at the owner's
 * position and passes them as the src_code, dst_code and train_code extras. A DataAdapter is also
 * used to look up the train label and station names.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.SeatQueryResult;

public class SeatQueryClickListener2 implements View.OnClickListener {
	public final RouteOptionsClickListener owner;
	public final Dialog dialog;

	public SeatQueryClickListener2(final RouteOptionsClickListener owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();

		DataAdapter adapter = new DataAdapter(owner.adapter.activity);
		adapter.open();
		adapter.database.close();

		// Each code is trimmed, so a list value such as " ABC " is sent as "ABC".
		String trainCode = owner.adapter.trains.get(owner.position).get("traincode").trim();
		String src = owner.adapter.trains.get(owner.position).get("srccode").trim();
		String dst = owner.adapter.trains.get(owner.position).get("dstcode").trim();
		// getTrainLabel uses the trimmed train code, while the getStationName calls use the raw
		// srccode and dstcode values; every result is trimmed and each station name gets " - code"
		// appended.
		String trainName = adapter.getTrainLabel(owner.adapter.trains.get(owner.position).get("traincode").trim()).trim();
		String srcName = adapter.getStationName(owner.adapter.trains.get(owner.position).get("srccode")).trim()
				+ " - " + owner.adapter.trains.get(owner.position).get("srccode").trim();
		String dstName = adapter.getStationName(owner.adapter.trains.get(owner.position).get("dstcode")).trim()
				+ " - " + owner.adapter.trains.get(owner.position).get("dstcode").trim();

		Intent intent = new Intent(owner.adapter.activity, SeatQueryResult.class);
		intent.putExtra("src_code", src.trim());
		intent.putExtra("dst_code", dst.trim());
		intent.putExtra("train_code", trainCode.trim());
		owner.adapter.activity.startActivity(intent);
	}
}
