package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult123;
import lanrotra.livetrainstatus.R;

/**
 * Handles only the today and tomorrow buttons; currentPosition is 1 for today and 0 for tomorrow.
 */
public class DayToggleListener implements RadioGroup.OnCheckedChangeListener {
    public final LiveStatusResult123.StatusFetchTask host;

    public DayToggleListener(LiveStatusResult123.StatusFetchTask host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {

            case R.id.radioToday:
                host.result.currentPosition = 1;
                LiveStatusResult123.showDay(host.result, host.result.currentPosition);
                break;
            case R.id.radioTomorrow:
                host.result.currentPosition = 0;
                LiveStatusResult123.showDay(host.result, host.result.currentPosition);
                break;
            // Any other id leaves currentPosition and the view unchanged.
            default:
                break;
        }
    }
}
