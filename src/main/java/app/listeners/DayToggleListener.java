/*
 * Radio group handler for a today/tomorrow choice. It stores day code 1 or 0 on the host task's
 * result and redraws its stops.
 */
package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult123;
import lanrotra.livetrainstatus.R;

public class DayToggleListener implements RadioGroup.OnCheckedChangeListener {
    public final LiveStatusResult123.StatusFetchTask host;

    public DayToggleListener(LiveStatusResult123.StatusFetchTask host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Only the today and tomorrow ids are handled. Any other checked id, including one for
        // yesterday, falls to default and leaves selectedDay and the view as they were.
        switch (i) {

            case R.id.radioToday:
                host.result.selectedDay = 1;
                host.result.renderStops(host.result.selectedDay);
                break;
            case R.id.radioTomorrow:
                host.result.selectedDay = 0;
                host.result.renderStops(host.result.selectedDay);
                break;
            default:
                break;
        }
    }
}
