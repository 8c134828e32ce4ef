/*
 * Opens the TrainsTimeTable activity from the offline menu. It passes the time table title string
 * as "class_name" and uses the context that OfflineFragment keeps while attached.
 */
package app.home.nav;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.Offline.Pages.TrainsTimeTable;
import lanrotra.livetrainstatus.R;

public class TimeTableClickListener implements View.OnClickListener {

    public final OfflineFragment fragment;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, TrainsTimeTable.class);
        intent.putExtra("class_name", fragment.getResources().getString(R.string.time_table));
        fragment.startActivity(intent, null);
    }

    public TimeTableClickListener(OfflineFragment offlineFragment) {
        fragment = offlineFragment;
    }
}
