package app.trains.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lanrotra.livetrainstatus.Offline.Pages.TrainRoute;
import lanrotra.livetrainstatus.Offline.Pages.TrainsListAtStation;

/**
 * An ItemClick Listener which gets triggered when a list Item of the Train list is selected by user. It passes the data of
 * the selected train to the TrainRoute activity via Intent.
 */
public class AtStationItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * Its trains list is indexed by the clicked position.
   */
  public final TrainsListAtStation activity;

  public AtStationItemClickListener(TrainsListAtStation activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // Errors such as an out-of-range position are swallowed, and no screen is opened.
    try {

      Intent openTrainRoute = new Intent(activity, TrainRoute.class);
      openTrainRoute.putExtra("train_id", activity.trains.get(position).get(0));
      openTrainRoute.putExtra("train_no", activity.trains.get(position).get(1));
      openTrainRoute.putExtra("train_name", activity.trains.get(position).get(2));
      openTrainRoute.putExtra("train_type", activity.trains.get(position).get(3));
      openTrainRoute.putExtra("day", activity.trains.get(position).get(4));
      // The extra key here is "class", while the other listeners use "class_".
      openTrainRoute.putExtra("class", activity.trains.get(position).get(5));
      openTrainRoute.putExtra("istnid", activity.trains.get(position).get(6));

      // Empty source and destination, since this screen has no route pair.
      openTrainRoute.putExtra("source", "");
      openTrainRoute.putExtra("dest", "");

      activity.startActivity(openTrainRoute);

    } catch (Exception e) {
    }
  }
}
