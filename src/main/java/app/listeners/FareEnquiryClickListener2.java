/*
 * Handles the fare enquiry choice in a route options dialog. After closing the dialog, it opens
 * the local train and station database and reads the selected row's train, source and destination
 * codes. It looks up a train label and station names for those codes. It then starts
 * FareEnquiryResult with the three trimmed codes as extras.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.FareEnquiryResult;

public class FareEnquiryClickListener2 implements View.OnClickListener {
    public final RouteOptionsClickListener fragment;
    public final Dialog dialog;

    public FareEnquiryClickListener2(RouteOptionsClickListener fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        String srcCode, dstCode, trainCode, trainName, srcName, dstName;
        DataAdapter mySQLiteAdapter = new DataAdapter(fragment.adapter.activity);
        // createDatabase and then open are called before any lookup; SeatStationLoader uses the
        // same order.
        mySQLiteAdapter.createDatabase();
        mySQLiteAdapter.open();
        // Each code comes from the row map at fragment.position, keyed traincode, srccode and
        // dstcode.
        trainCode = fragment.adapter.trains.get(fragment.position).get("traincode").trim();
        srcCode = fragment.adapter.trains.get(fragment.position).get("srccode").trim();
        dstCode = fragment.adapter.trains.get(fragment.position).get("dstcode").trim();

        //get train name
        trainName = mySQLiteAdapter.getTrainLabel(fragment.adapter.trains.get(fragment.position).get("traincode").trim());
        trainName = trainName.trim();

        //get station name and append it with code
        srcName = mySQLiteAdapter.getStationName(fragment.adapter.trains.get(fragment.position).get("srccode")).trim();
        // Station labels take the form "name - code", e.g. "Central - CNT".
        srcName = srcName + " - "
                + fragment.adapter.trains.get(fragment.position).get("srccode").trim();

        dstName = mySQLiteAdapter.getStationName(fragment.adapter.trains.get(fragment.position).get("dstcode")).trim();
        dstName = dstName
                + " - " + fragment.adapter.trains.get(fragment.position).get("dstcode").trim();

        Intent intent = new Intent(fragment.adapter.activity, FareEnquiryResult.class);
        // Only the codes go into the intent, under the same src_code, dst_code and train_code keys
        // that SeatAvailabilityItemClickListener sends to SeatQueryResult.
        intent.putExtra("src_code", srcCode.trim());
        intent.putExtra("dst_code", dstCode.trim());
        intent.putExtra("train_code", trainCode.trim());
        fragment.adapter.activity.startActivity(intent);
    }

}
