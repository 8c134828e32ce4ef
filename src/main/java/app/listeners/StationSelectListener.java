/*
 * When a suggestion is picked, stores its trimmed text as the activity's trainCode and starts a
 * schedule load.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

public class StationSelectListener implements AdapterView.OnItemClickListener {
    public final StationLoadTask4 task;

    public StationSelectListener(StationLoadTask4 task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.task.activity.trainCode = parent.getAdapter().getItem(position).toString().trim();
        // The serial executor queues this load behind other serial AsyncTasks. It passes a single
        // empty string argument.
        this.task.activity.new ScheduleLoader().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[]{""});
    }
}
