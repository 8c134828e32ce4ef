/*
 * Day selector for the case where tomorrow is the only choice. Checking it stores index 0 in the
 * screen's retryCount and redraws the station list; any other checked id leaves both untouched.
 */
package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.LiveStatusResult;
import lanrotra.livetrainstatus.R;

public class LiveStatusTomorrowListener implements RadioGroup.OnCheckedChangeListener {

    public final LiveStatusResult.TrainStatusTask owner;

    public LiveStatusTomorrowListener(LiveStatusResult.TrainStatusTask owner) {

        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {

        switch (checkedId) {
            case R.id.radioTomorrow:

                owner.outer.retryCount = 0;
                LiveStatusResult.showStationList(owner.outer, owner.outer.retryCount);
                break;
        }
    }
}
