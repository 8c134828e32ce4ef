/*
 * Dialog button handler that makes the route-map fragment check the network and load again.
 */
package app.listeners;

import android.content.DialogInterface;

public class ReloadOnClickListener implements DialogInterface.OnClickListener {
	public final RouteMapFragment host;

	public ReloadOnClickListener(RouteMapFragment fragment) {
		host = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.checkNetworkAndLoad();
	}

}
