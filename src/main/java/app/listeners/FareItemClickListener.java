/*
 * When a suggestion is chosen, records its trimmed text as the selected train number and starts
 * the fare screen's station loading task.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import lanrotra.livetrainstatus.TrainFare;

public class FareItemClickListener implements AdapterView.OnItemClickListener {
   public final TrainFare fare;

   public FareItemClickListener(TrainFare fare) {
      this.fare = fare;
   }

   public void onItemClick(AdapterView<?> arg, View itemView, int position, long id) {
      // Assigned before the task starts, so the field already holds the new value when the task
      // runs.
      this.fare.selectedTrainNo = arg.getAdapter().getItem(position).toString().trim();
      // The thread pool executor lets this task run alongside other AsyncTasks instead of queuing
      // on the serial default.
      this.fare.new StationLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
   }
}
