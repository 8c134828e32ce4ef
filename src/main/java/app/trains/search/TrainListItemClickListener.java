package app.trains.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lanrotra.livetrainstatus.Offline.Pages.TrainRoute;
import lanrotra.livetrainstatus.Offline.Pages.TrainsList;

/**
 * An ItemClick Listener which gets triggered when a list Item of the Train list is selected by user. It passes the data of
 * the selected train to the TrainRoute activity via Intent.
 */
public class TrainListItemClickListener implements AdapterView.OnItemClickListener {

  /**
   * Load task that holds the result rows and the source and destination codes.
   */
  public final TrainsList.TrainsLoadTask rows;

  public TrainListItemClickListener(TrainsList.TrainsLoadTask rows) {
    this.rows = rows;
  }

  /**
   * Creates intent for second Activity <code>TrainRoute</code> and passes the data of Trains from the list to that
   * Activity.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // An out-of-range position or a short row is swallowed, and no screen is opened.
    try {

      Intent openTrainRoute = new Intent(rows.trainsList, TrainRoute.class);
      // Each row is expected to hold at least 7 columns in this fixed order: id, number, name,
      // type, day, class, istnid.
      openTrainRoute.putExtra("train_id", rows.results.get(position).get(0));
      openTrainRoute.putExtra("train_no", rows.results.get(position).get(1));
      openTrainRoute.putExtra("train_name", rows.results.get(position).get(2));
      openTrainRoute.putExtra("train_type", rows.results.get(position).get(3));
      openTrainRoute.putExtra("day", rows.results.get(position).get(4));
      // The extra key here is "class_".
      openTrainRoute.putExtra("class_", rows.results.get(position).get(5));
      openTrainRoute.putExtra("istnid", rows.results.get(position).get(6));

      // Passes on the codes of the between-stations search.
      openTrainRoute.putExtra("source", rows.sourceCode);
      openTrainRoute.putExtra("dest", rows.destCode);

      rows.trainsList.startActivity(openTrainRoute);

    } catch (Exception e) {
    }

  }
}
