/*
 * Turns seek bar progress into the alert-distance label on the owning AlarmSetFragment, rewriting
 * distanceText on each progress change; the touch-tracking callbacks do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import lanrotra.livetrainstatus.R;

public class AlertDistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AlarmSetFragment owner;
    public AlertDistanceSeekListener(AlarmSetFragment owner){
        this.owner=owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only values above 1 take the plural unit string; progress 5 reads as the prefix, " 5 ",
        // then the plural unit, while 0 and 1 both take the singular one.
        if (i > 1) {
            owner.distanceText.setText(owner.getResources().getString(R.string.alert_before) + " " + i+ " " + owner.getResources().getString(R.string.kms));
        } else {
            owner.distanceText
                    .setText(owner.getResources().getString(R.string.alert_before) + " " + i + " " + owner.getResources().getString(R.string.km));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
