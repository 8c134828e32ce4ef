/*
 * Applies one live-status JSON record to the owning screen. run parses the string, copies the
 * named fields into the owner's text views, then hides the progress bar and marks the server
 * reachable. Because it updates views, it has to run on the UI thread.
 */
package app.listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusJsonUpdater implements Runnable {
    public final LiveStatusResult.SecondPageJsBridge loader;
    public final String json;

    public LiveStatusJsonUpdater(LiveStatusResult.SecondPageJsBridge loader, String json) {
        this.loader = loader;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Parsing JSON data
            JSONObject jsonObj = new JSONObject(json);

            // Extracting the last location, cut before any bracket
            String trainDescText = jsonObj.getString("Last Location");
            // Only text before the first "(" is kept and nothing is trimmed, so "Station X (SX)"
            // is shown as "Station X " with its trailing space.
            if (trainDescText.contains("(")) {
                trainDescText = trainDescText.substring(0, trainDescText.indexOf("("));
            }

            // Setting values to TextViews
            loader.owner.trainDescText.setText(trainDescText);

            // The view names and keys do not line up one to one: trainNumberText shows "Train
            // Name", and expectedDepartureText below shows "Actual Departure".
            loader.owner.trainNumberText.setText(jsonObj.getString("Train Name"));

            loader.owner.journeyStationText.setText(jsonObj.getString("Journey Station"));

            // A missing key throws JSONException at that field, so earlier views keep their new
            // text and later ones keep their old text.
            loader.owner.journeyDateText.setText(jsonObj.getString("Journey Date"));

            loader.owner.scheduledArrivalText.setText(jsonObj.getString("Scheduled Arrival"));

            loader.owner.actualArrivalText.setText(jsonObj.getString("Actual Arrival"));

            loader.owner.scheduledDepartureText.setText(jsonObj.getString("Scheduled Departure"));

            loader.owner.expectedDepartureText.setText(jsonObj.getString("Actual Departure"));

            loader.owner.arrivalDelayText.setText(jsonObj.getString("Delay Arrival"));

            loader.owner.departureDelayText.setText(jsonObj.getString("Delay Departure"));

            loader.owner.platformText.setText(jsonObj.getString("Exp. Platform No."));

        } catch (JSONException e) {
            // Handle JSON parsing errors
            e.printStackTrace();
        }

        // After processing JSON, set progress bar to gone and server reachable
        loader.owner.progressBar.setVisibility(View.GONE);
        // These two steps run even after a parse failure, so the spinner is hidden and
        // serverReachable is set to true whether or not every field was filled.
        loader.owner.serverReachable = true;
    }
}
