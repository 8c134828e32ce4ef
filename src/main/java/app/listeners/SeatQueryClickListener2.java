package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import common.data.local.DatabaseHelper;
import lanrotra.livetrainstatus.SeatQueryResult;

/**
 * Opens seat availability for the row at owner.position, passing trimmed station and train codes.
 */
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

		DatabaseHelper adapter = new DatabaseHelper(owner.owner.context);
		// The helper is closed before the lookups below, so they run on a helper already closed.
		adapter.open();
		adapter.close();

		String trainCode = owner.owner.trainList.get(owner.position).get("traincode").trim();
		String src = owner.owner.trainList.get(owner.position).get("srccode").trim();
		String dst = owner.owner.trainList.get(owner.position).get("dstcode").trim();
		// The looked-up train and station names are never passed on; only the three codes go into
		// the intent.
		String trainName = adapter.findTrainName(owner.owner.trainList.get(owner.position).get("traincode").trim()).trim();
		String srcName = adapter.findStationName(owner.owner.trainList.get(owner.position).get("srccode")).trim()
				+ " - " + owner.owner.trainList.get(owner.position).get("srccode").trim();
		String dstName = adapter.findStationName(owner.owner.trainList.get(owner.position).get("dstcode")).trim()
				+ " - " + owner.owner.trainList.get(owner.position).get("dstcode").trim();

		Intent intent = new Intent(owner.owner.context, SeatQueryResult.class);
		intent.putExtra("src_code", src.trim());
		intent.putExtra("dst_code", dst.trim());
		intent.putExtra("train_code", trainCode.trim());
		owner.owner.context.startActivity(intent);
	}
}
