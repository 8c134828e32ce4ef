/*
 * Handles the fare lookup response for the fare details screen. It turns the response rows into
 * maps in the activity's fareList and writes them into fixed title and amount views. A response
 * with a fareDetail array takes the success path, and any other response is treated as a server
 * error whose message is shown. Both paths hide the progress bar. Network failures arrive in
 * onError instead and get the same Cancel and Retry dialog with a generic message; its buttons
 * receive this callback.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.TrainFareDetails;

public class FareDetailsCallback implements com.androidnetworking.interfaces.JSONObjectRequestListener {
    
    /**
     * The activity whose fareList, progress bar and views this callback fills; the button
     * listeners reach it through this field.
     */
    public final TrainFareDetails activity;
    
    public FareDetailsCallback(TrainFareDetails activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        // Only the presence of fareDetail is checked, so an error key sent alongside it is
        // ignored.
        if (response.has("fareDetail")) {
            try {
                // Each element yields a map with fare_type and fare, appended to fareList in array
                // order; that order decides which view each row lands in below.
                JSONArray jsa = response.getJSONArray("fareDetail");
                for (int i = 0; i < jsa.length(); i++) {
                    JSONObject rowo = jsa.getJSONObject(i);
                    HashMap<String, String> rowdata = new HashMap<>();
                    rowdata.put("fare_type", rowo.getString("fareType"));
                    rowdata.put("fare", rowo.getString("fare"));
                    activity.fareList.add(rowdata);
                }
            } catch (JSONException e) {
                // A malformed element stops the loop, but rows added before it are kept and still
                // displayed.
                e.printStackTrace();
            }
            System.out.println("DATA ------ rowdata:: " + activity.fareList.size());
            // With zero rows the invalid train number dialog is shown instead of filling the
            // fields, and any failure to show it is swallowed.
            if (activity.fareList.size() <= 0) {
                try {
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getResources().getString(R.string.input_error))
                            .setMessage(activity.getResources().getString(R.string.enter_valid_train_no))
                            .setIcon(R.drawable.alert_logo)
                            .setNegativeButton("Cancel", new FareDetailsCloseListener(this))
                            .setPositiveButton("Retry", new FareDetailsRetryListener(this))
                            .create().show();
                } catch (Exception e) {
                }
            } else {
                TextView base_fare = (TextView) activity.findViewById(R.id.base_fare);
                TextView reservation_fare_title = (TextView) activity.findViewById(R.id.reservation_fare_title);
                TextView reservation_fare = (TextView) activity.findViewById(R.id.reservation_fare);
                TextView superfast_fare_title = (TextView) activity.findViewById(R.id.superfast_fare_title);
                TextView superfast_fare = (TextView) activity.findViewById(R.id.superfast_fare);
                TextView fuel_fare_title = (TextView) activity.findViewById(R.id.fuel_fare_title);
                TextView fuel_fare = (TextView) activity.findViewById(R.id.fuel_fare);
                TextView concession_fare_title = (TextView) activity.findViewById(R.id.concession_fare_title);
                TextView concession_fare = (TextView) activity.findViewById(R.id.concession_fare);
                TextView tatkal_fare_title = (TextView) activity.findViewById(R.id.tatkal_fare_title);
                TextView tatkal_fare = (TextView) activity.findViewById(R.id.tatkal_fare);
                TextView service_fare_title = (TextView) activity.findViewById(R.id.service_fare_title);
                TextView service_fare = (TextView) activity.findViewById(R.id.service_fare);
                TextView other_fare_title = (TextView) activity.findViewById(R.id.other_fare_title);
                TextView other_fare = (TextView) activity.findViewById(R.id.other_fare);
                TextView catering_fare_title = (TextView) activity.findViewById(R.id.catering_fare_title);
                TextView catering_fare = (TextView) activity.findViewById(R.id.catering_fare);
                TextView dynamic_fare_title = (TextView) activity.findViewById(R.id.dynamic_fare_title);
                TextView dynamic_fare = (TextView) activity.findViewById(R.id.dynamic_fare);
                TextView total_fare_title = (TextView) activity.findViewById(R.id.total_fare_title);
                TextView total_fare = (TextView) activity.findViewById(R.id.total_fare);
                TextView wp_service_tax_title = (TextView) activity.findViewById(R.id.wp_service_tax_title);
                TextView wp_service_tax = (TextView) activity.findViewById(R.id.wp_service_tax);
                // Rows map to views by position: row 0 fills the base fare pair, row 1 the
                // reservation pair, and so on up to row 11. Each amount gets the Rs string in
                // front, so a fare of 35 shows as that prefix followed by 35.
                try {
                ((TextView) activity.findViewById(R.id.base_fare_title)).setText(activity.fareList.get(0).get("fare_type"));
                base_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(0).get("fare"));
                reservation_fare_title.setText(activity.fareList.get(1).get("fare_type"));
                reservation_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(1).get("fare"));
                superfast_fare_title.setText(activity.fareList.get(2).get("fare_type"));
                superfast_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(2).get("fare"));
                fuel_fare_title.setText(activity.fareList.get(3).get("fare_type"));
                fuel_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(3).get("fare"));
                concession_fare_title.setText(activity.fareList.get(4).get("fare_type"));
                concession_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(4).get("fare"));
                tatkal_fare_title.setText(activity.fareList.get(5).get("fare_type"));
                tatkal_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(5).get("fare"));
                service_fare_title.setText(activity.fareList.get(6).get("fare_type"));
                service_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(6).get("fare"));
                other_fare_title.setText(activity.fareList.get(7).get("fare_type"));
                other_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(7).get("fare"));
                catering_fare_title.setText(activity.fareList.get(8).get("fare_type"));
                catering_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(8).get("fare"));
                dynamic_fare_title.setText(activity.fareList.get(9).get("fare_type"));
                dynamic_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(9).get("fare"));
                total_fare_title.setText(activity.fareList.get(10).get("fare_type"));
                total_fare.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(10).get("fare"));
                wp_service_tax_title.setText(activity.fareList.get(11).get("fare_type"));
                wp_service_tax.setText(activity.getResources().getString(R.string.Rs) + activity.fareList.get(11).get("fare"));
                } catch (IndexOutOfBoundsException e) {
                    // Fewer rows than fields: the remaining fields stay unset.
                }
            }
            // Returning here keeps the success path out of the error handling below.
            activity.progressBar.setVisibility(View.GONE);
            return;
        }
        String error = null;
        try {
            // The server's own error text is preferred, and the fixed message covers responses
            // that carry neither fareDetail nor error.
            error = response.has("error") ? response.getString("error") : "Error in getting data. Please try again later.";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Drop the trailing "- ..." part of the server message, if there is one
        if (error.lastIndexOf("-") >= 0) {
            // Example: "Invalid train - try again" becomes "Invalid train " and the trim below
            // drops the trailing space; a message whose only dash is its first character becomes
            // empty.
            error = error.substring(0, error.lastIndexOf("-"));
        }
        // The progress bar is hidden before any message, so it does not stay on behind the error.
        activity.progressBar.setVisibility(View.GONE);
        // A toast alone is used while the activity is paused; otherwise a retry dialog is shown
        // together with the same toast.
        if (!TrainFareDetails.isActive(activity)) {
            es.dmoral.toasty.Toasty.error(activity, error.trim(), Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getResources().getString(R.string.input_error))
                    .setMessage(error.trim())
                    .setIcon(R.drawable.alert_logo)
                    .setNegativeButton("Cancel", new FareDetailsCloseListener(this))
                    .setPositiveButton("Retry", new FareDetailsRetryListener(this))
                    .create().show();
            es.dmoral.toasty.Toasty.error(activity, error.trim(), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onError(com.androidnetworking.error.ANError error) {
        // The raw error goes only to standard output, and the user sees the generic message either
        // way.
        System.out.println("DATA ------ (ERROR) onError:: " + error.toString());
        activity.progressBar.setVisibility(View.GONE);
        // The dialog is tried only while the activity is active. Returning after it avoids a
        // second toast, and if building it throws, control falls through to the toast.
        if (TrainFareDetails.isActive(activity)) {
            try {
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getResources().getString(R.string.input_error))
                        .setMessage("Error in getting data. Please try again later.")
                        .setIcon(R.drawable.alert_logo)
                        .setNegativeButton("Cancel", new FareDetailsCloseListener(this))
                        .setPositiveButton("Retry", new FareDetailsRetryListener(this))
                        .create().show();
                return;
            } catch (Exception e) {
            }
        }
        // Reached when the activity is inactive or the dialog could not be shown.
        es.dmoral.toasty.Toasty.error(activity, "Error in getting data. Please try again later.", Toast.LENGTH_SHORT).show();
    }
}
