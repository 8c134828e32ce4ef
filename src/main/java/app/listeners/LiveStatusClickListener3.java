/*
 * Button handler inside a train options dialog that closes the dialog and then opens
 * LiveStatusRsult for the train at the owner's list position.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class LiveStatusClickListener3 implements View.OnClickListener {
	public final RouteOptionsClickListener owner;
	public final Dialog dialog;

	public LiveStatusClickListener3(final RouteOptionsClickListener owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(owner.adapter.activity, LiveStatusRsult.class);
		// The src extra joins the entry's stationname and traincode values as "name - code", for
		// example "Name - 12345".
		intent.putExtra("src", owner.adapter.trains.get(owner.position).get("stationname") + " - " +
				owner.adapter.trains.get(owner.position).get("traincode"));
		owner.adapter.activity.startActivity(intent);
	}
}
