/*
 * Clears every stored recent search for a CoachLocator screen and redraws the list when clearAll
 * reports success; otherwise the list is left as it is and an error toast asks for a retry.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import lanrotra.livetrainstatus.CoachLocator;

public class DeleteClickListener implements View.OnClickListener {
	public final CoachLocator coachLocator;

	public DeleteClickListener(final CoachLocator coachLocator) {
		this.coachLocator = coachLocator;
	}
	@Override
	public void onClick(View view) {
		if (coachLocator.recentSearchStore.clearAll()) {
			coachLocator.showRecentSearches();
		} else {
			es.dmoral.toasty.Toasty.error(coachLocator, "Data was not deleted. Please try again.", Toast.LENGTH_LONG).show();
		}
	}
}
