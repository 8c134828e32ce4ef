/*
 * Opens the details screen for a tapped search result. The "number:name" string at that list
 * position is split into two extras, train_number and train_name.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.SearchTrain;
import lanrotra.livetrainstatus.SearchTrainDetails;

public class SearchTrainItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchTrain train;

    public final ArrayList results;

    public SearchTrainItemClickListener(final SearchTrain train, final ArrayList<String> results) {

        this.train = train;
        this.results = results;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The position indexes this list directly, so it must hold the same entries, in the same
        // order, as the adapter shows.
        String result = (String)results.get(position);
        // Splits at the first colon: "12345:Some Express" gives "12345" and "Some Express", and
        // later colons stay in the name. A string with no colon makes substring throw.
        String train_no = result.substring(0, result.indexOf(":"));
        String train_name = result.substring(result.indexOf(":") + 1,
                result.length());
        Intent intent = new Intent(train, SearchTrainDetails.class);
        intent.putExtra("train_number", train_no);
        intent.putExtra("train_name", train_name);
        train.startActivity(intent);
    }
}
