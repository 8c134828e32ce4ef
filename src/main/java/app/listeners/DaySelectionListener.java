/*
 * Radio group handler that maps the checked day button to a day code on the host task's result and
 * redraws the stops for that code.
 */
package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult123;
import lanrotra.livetrainstatus.R;

public class DaySelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final LiveStatusResult123.StatusFetchTask host;

    public DaySelectionListener(LiveStatusResult123.StatusFetchTask host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Codes are today 1, tomorrow 0 and yesterday 2, so picking yesterday stores 2 and renders
        // with 2. Any other button id changes nothing, since there is no default branch.
        switch (i) {
            case R.id.radioToday:
                host.result.selectedDay=1;
                host.result.renderStops(host.result.selectedDay);
                break;
            case R.id.radioTomorrow:
                host.result.selectedDay=0;
                host.result.renderStops(host.result.selectedDay);
                break;
            case R.id.radioYesterday:
                host.result.selectedDay=2;
                host.result.renderStops(host.result.selectedDay);
                break;
        }
    }
}
