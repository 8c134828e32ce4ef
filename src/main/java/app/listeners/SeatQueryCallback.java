/*
 * Receives the JSON reply to the current seat status request for its owning task. A non-null reply
 * fills the result screen's views: ticket status, current status, prediction and travel class come
 * from the reply, and train, date and station details come from the task and stored preferences. A
 * null reply shows an input error dialog whose message depends on whether the task's quota is
 * "GN". Request errors show a toast, and every path ends with the progress indicator hidden.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import lanrotra.livetrainstatus.CurrentSeatQueryResult;
import lanrotra.livetrainstatus.R;

public class SeatQueryCallback implements JSONObjectRequestListener {

    public final CurrentSeatQueryResult.SeatAvailabilityTask owner;

    public SeatQueryCallback(CurrentSeatQueryResult.SeatAvailabilityTask task) {
        owner = task;
    }

    /**
     * Request errors show a short message and hide the progress indicator.
     */
    @Override
    public void onError(ANError error) {
        Toast.makeText(owner.result, "Unable to get seat status. Please try again.", Toast.LENGTH_LONG).show();
        owner.result.progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(JSONObject trainInfoJSON) {
        try {

            if (trainInfoJSON != null) {

                // getString throws if a key is missing, which skips the remaining setters and
                // lands in the catch below, leaving any earlier views already filled.
                owner.result.ticketStatusView.setText(trainInfoJSON.getString("ConfirmTktStatus"));
                owner.result.currentStatusView.setText(trainInfoJSON.getString("CurrentStatus"));
                owner.result.predictionView.setText(trainInfoJSON.getString("Prediction"));
                owner.result.travelClassView.setText(trainInfoJSON.getString("TravelClass"));
                // Missing preference values become empty strings, so a stored code "12345" with no
                // stored name shows "12345 - ".
                owner.result.trainNameView.setText(owner.result.preferences.getString("traincode", "").trim() + " - "
                                + owner.result.preferences.getString("trainname", "").trim());

                // The same journey date fills both the train date view and the travel date view.
                owner.result.trainDateView.setText(owner.journeyDate);
                owner.result.fromStationView.setText(owner.result.preferences.getString("fare_source_name", "").trim());
                owner.result.toStationView.setText(owner.destinationName);
                owner.result.travelDateView.setText( owner.journeyDate);


            } else {

                // Only the quota "GN" gets the train date message and DismissListener; every other
                // quota gets the tatkal message and DismissListenerAlt. equals is called on quota,
                // so quota must not be null.
                AlertDialog.Builder af = owner.quota.equals("GN") ?
                        new AlertDialog.Builder(owner.result)
                                .setTitle(owner.result.getResources().getString(R.string.input_error))
                                .setMessage(
                                        owner.result
                                                .getResources()
                                                .getString(R.string.msg_train_date))
                                .setIcon(R.drawable.alert_logo)
                                .setNegativeButton("Cancel", new DismissListener(this))
                        :
                        new AlertDialog.Builder(owner.result)
                                .setTitle(owner.result.getResources().getString(R.string.input_error))
                                .setMessage(
                                        owner.result
                                                .getResources()
                                                .getString(R.string.msg_tatkal))
                                .setIcon(R.drawable.alert_logo)
                                .setNegativeButton("Cancel", new DismissListenerAlt(this));


                AlertDialog alert = af.create();
                alert.show();

            }
        } catch (Exception e) {
            Toast.makeText(owner.result, "Unable to read seat status. Please try again.", Toast.LENGTH_LONG).show();
        }

        // Runs after both the success and the error-dialog paths, and also after a caught
        // exception.
        owner.result.progressIndicator.setVisibility(View.GONE);
    }


}
