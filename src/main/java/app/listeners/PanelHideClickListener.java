/*
 * Dismisses the seat popup fragment it was built with when its view is clicked.
 */
package app.listeners;

import android.view.View;

public class PanelHideClickListener implements View.OnClickListener {

    public PanelHideClickListener(SeatPopupFragment seatPopupFragment) {
        panel = seatPopupFragment;
    }

    public final SeatPopupFragment panel;

    @Override
    public void onClick(View v) {
        panel.dismiss();
    }
}
