package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog button that closes the host fragment's activity.
 */
public class FinishOnClickListener2 implements DialogInterface.OnClickListener {
	public final RouteMapFragment host;

	public FinishOnClickListener2(RouteMapFragment fragment) {
		host = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// getActivity() is taken as the fragment's activity because finish() is called on it.
		host.getActivity().finish();
	}
}
