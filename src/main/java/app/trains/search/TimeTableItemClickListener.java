package app.trains.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.Offline.Pages.TrainRoute;

/**
 * An ItemClick Listener attached to the train list of the TrainsTimeTable Activity. When an item is clicked from the list it
 * triggers this listener and navigates the user to the TrainRoute Activity.
 */

public class TimeTableItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * Its activity provides the data adapter and starts the next screen.
   */
  public final TimeTableLoadTask owner;

  public TimeTableItemClickListener(TimeTableLoadTask owner) {
    this.owner = owner;
  }

  /**
   * Looks up the train by the number in front of the "-" of the clicked item and passes its details to the
   * <code>TrainRoute</code> view.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Reads the item through the parent's adapter, since the list shown there may be filtered.
    // Example: "12345 - Express" gives the number "12345". An item without "-" throws.
    ArrayList<String> data = owner.activity.dataAdapter.getTrainByNumber(parent.getAdapter().getItem(position).toString().trim().substring(0, parent.getAdapter().getItem(position).toString().trim().indexOf("-")).trim());

    Intent openTrainRoute = new Intent(owner.activity, TrainRoute.class);
    // The row is expected to hold 7 columns in the same order as the other listeners use.
    openTrainRoute.putExtra("train_id", data.get(0));
    openTrainRoute.putExtra("train_no", data.get(1));
    openTrainRoute.putExtra("train_name", data.get(2));
    openTrainRoute.putExtra("train_type", data.get(3));
    openTrainRoute.putExtra("day", data.get(4));
    openTrainRoute.putExtra("class_", data.get(5));
    openTrainRoute.putExtra("istnid", data.get(6));

    // Empty source and destination, since no route pair was chosen.
    openTrainRoute.putExtra("source", "");
    openTrainRoute.putExtra("dest", "");

    owner.activity.startActivity(openTrainRoute);

  }
}
