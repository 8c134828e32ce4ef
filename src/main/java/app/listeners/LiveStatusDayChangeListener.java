/*
 * Reacts to the yesterday, today and tomorrow radio buttons. Each stores a day index in the
 * screen's retryCount field and redraws the station list for that index: yesterday maps to 2,
 * today to 1 and tomorrow to 0. Any other checked id changes nothing.
 */
package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult;
import lanrotra.livetrainstatus.R;

public class LiveStatusDayChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final LiveStatusResult.TrainStatusTask owner;

    public LiveStatusDayChangeListener(LiveStatusResult.TrainStatusTask owner) {

        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {

        switch (checkedId) {
            // The field is written before the redraw, so later reads of retryCount on the screen
            // see the chosen day as well.
            case R.id.radioYesterday:

                owner.outer.retryCount = 2 ;
                LiveStatusResult.showStationList(owner.outer, owner.outer.retryCount);
                break;

            case R.id.radioToday:

                owner.outer.retryCount = 1 ;
                LiveStatusResult.showStationList(owner.outer, owner.outer.retryCount);
                break;

            case R.id.radioTomorrow:

                owner.outer.retryCount = 0;
                LiveStatusResult.showStationList(owner.outer, owner.outer.retryCount);
                break;
        }

    }
}
