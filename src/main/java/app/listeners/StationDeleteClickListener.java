package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.toast.ToastHelper;
import lanrotra.livetrainstatus.StationStatus;

/**
 * Clears all saved station searches and redraws the recent list, or shows a retry toast on
 * failure.
 */
public class StationDeleteClickListener implements View.OnClickListener {
    public final StationStatus status;
    public StationDeleteClickListener(StationStatus status){
        this.status=status;
    }
    @Override
    public void onClick(View v) {
        if (status.recentHistory.deleteAll()) {
            StationStatus.refreshRecent(status);
        } else {
            ToastHelper.makeText(status, "Data was not deleted. Please try again.", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
