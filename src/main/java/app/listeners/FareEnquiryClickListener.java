/*
 * Click handler that opens the fare enquiry screen for the details activity's train and a fixed
 * pair of station codes. Before starting that screen, it turns the train number and codes into
 * readable labels from the local database, on the calling thread.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.FareEnquiry;
import lanrotra.livetrainstatus.SearchTrainDetails;

public class FareEnquiryClickListener implements View.OnClickListener {
    public final SearchTrainDetails.DetailsLoader host;
    public final String srcStation;
    public final String dstStation;

    public FareEnquiryClickListener(SearchTrainDetails.DetailsLoader host, String srcStation, String dstStation) {
        this.host = host;
        this.srcStation = srcStation;
        this.dstStation = dstStation;
    }

    @Override
    public void onClick(View view) {

        String train = null, src = null, dst = null;
        DataAdapter myDb=new DataAdapter(host.details);
        myDb.createDatabase();
        // The database must be created and opened before any lookup. It is closed right after the
        // three reads, before the screen starts.
        myDb.open();

        train = myDb.getTrainLabel(host.details.trainNumber.trim()).trim();
        // Each station extra reads 'name - code', so a station named 'North' with code 'NTH'
        // becomes 'North - NTH'. The stored name must not be null, since it is trimmed.
        src = myDb.getStationName(srcStation).trim() + " - " + srcStation;
        dst = myDb.getStationName(dstStation).trim() + " - " + dstStation;
        myDb.close();

        Intent i = new Intent(host.details, FareEnquiry.class);
        i.putExtra("train", train);
        i.putExtra("src", src);
        i.putExtra("dst", dst);
        i.putExtra("from_class", "st");
        host.details.startActivity(i);
    }

}
