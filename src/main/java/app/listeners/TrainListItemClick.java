/*
 * Opens platform details for a tapped train, sending both the full entry text and the train number
 * parsed from it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.PlatformEnquiry;
import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class TrainListItemClick implements AdapterView.OnItemClickListener {

    public final PlatformEnquiry enquiry;
    public final ArrayList list;

    public TrainListItemClick(PlatformEnquiry origin, ArrayList list) {
        this.enquiry = origin;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list, so list must follow the same order as the adapter.
        String trainName = list.get(position).toString();
        // the train number follows the last '-'
        String trainNo = trainName.substring(trainName.lastIndexOf("-") + 1, trainName.length()).trim();

        Intent platformResult_Call = new Intent(enquiry, PlatformEnquiryDetails.class);
        platformResult_Call.putExtra("train_no", trainNo.trim());
        platformResult_Call.putExtra("train_name", trainName.trim());
        enquiry.startActivity(platformResult_Call);
    }
}
