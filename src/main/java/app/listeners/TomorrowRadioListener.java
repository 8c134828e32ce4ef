/*
 * Radio group handler that reacts only to the tomorrow button, setting the result's day code to 0
 * and redrawing its stops.
 */
package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult123;
import lanrotra.livetrainstatus.R;

public class TomorrowRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final LiveStatusResult123.StatusFetchTask host;

    public TomorrowRadioListener(LiveStatusResult123.StatusFetchTask host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other checked id is ignored and leaves selectedDay unchanged.
        if (i == R.id.radioTomorrow) {
            host.result.selectedDay = 0;
            host.result.renderStops(host.result.selectedDay);
        }
    }
}
