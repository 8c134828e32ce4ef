/*
 * Handles the book button on the passenger-selection screen. With no passengers selected it shows
 * a warning toast and stays put. Otherwise it starts the booking result screen, passing the
 * selected passengers and the password extra that started this screen.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.BookTicketResult;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SelectPessenger;

public class BookTicketClickListener implements View.OnClickListener {

	public final SelectPessenger screen;

	public BookTicketClickListener(SelectPessenger selectPessenger) {
		screen = selectPessenger;
	}

	@Override
	public void onClick(View v) {

		if (screen.passengerAdapter.selectedPassengers.size() == 0) {
			es.dmoral.toasty.Toasty.warning(
					screen,
					screen.getResources().getString(
							R.string.toast_select_passenger),
					Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(screen, BookTicketResult.class);
			Bundle bundle = new Bundle();
			// The receiver must read the bundle from "BUNDLE", then the list from "pessenger".
			bundle.putSerializable("pessenger",
					screen.passengerAdapter.selectedPassengers);
			intent.putExtra("BUNDLE", bundle);
			intent.putExtra("password", screen.getIntent().getStringExtra("password"));
			screen.startActivity(intent);
		}

	}

}
