/*
 * Button handler inside a train options dialog that saves the chosen train to shared preferences
 * and then opens RouteResult.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;

public class RouteSaveClickListener implements View.OnClickListener {
	public final RouteOptionsClickListener owner;
	public final Dialog dialog;

	public RouteSaveClickListener(final RouteOptionsClickListener owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(owner.adapter.activity, RouteResult.class);
		// The entry's stationname and traincode are read from the owner's adapter list at the
		// owner's position.
		final String st = owner.adapter.trains.get(owner.position).get("stationname");
		final String st1 = owner.adapter.trains.get(owner.position).get("traincode");
		// Both the src5 and traincode keys receive the same "name - code" string, and each commit
		// writes its value to storage before returning.
		owner.adapter.prefs.edit().putString("src5", st + " - " + st1).commit();
		owner.adapter.prefs.edit().putString("traincode", owner.adapter.trains.get(owner.position).get("stationname") + " - " + owner.adapter.trains.get(owner.position).get("traincode")).commit();
		owner.adapter.activity.startActivity(intent);
	}
}
