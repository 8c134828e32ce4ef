/*
 * Day selector variant with only today and tomorrow. Today stores index 1 and tomorrow index 0 in
 * the screen's retryCount before the station list is redrawn for it; any other id, including a
 * yesterday button, is ignored.
 */
package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult;
import lanrotra.livetrainstatus.R;

public class LiveStatusTodayTomorrowListener implements RadioGroup.OnCheckedChangeListener {

    public final LiveStatusResult.TrainStatusTask owner;

    public LiveStatusTodayTomorrowListener(LiveStatusResult.TrainStatusTask owner) {

        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {

        switch (checkedId) {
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
