/*
 * Click handler that opens the coach-position screen for the train shown in the host's details
 * activity. It passes a 'name - number' label and the number taken back out of that label.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.CoachLocatorDetails;
import lanrotra.livetrainstatus.SearchTrainDetails;

public class CoachDetailsClickListener implements View.OnClickListener {
    public final SearchTrainDetails.DetailsLoader host;

    public CoachDetailsClickListener(SearchTrainDetails.DetailsLoader host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        String coach_name=host.details.trainName + " - " + host.details.trainNumber;
        // Takes the text after the last hyphen, so 'Express - 12345' gives ' 12345', which is
        // trimmed to '12345'. A hyphen inside the number would cut it at that point.
        String coach_no=coach_name.substring(coach_name.lastIndexOf("-") + 1, coach_name.length());

        Intent i=new Intent(host.details, CoachLocatorDetails.class);
        i.putExtra("coach_no",coach_no.trim());
        i.putExtra("coach_name",coach_name.trim());

        host.details.startActivity(i);

    }
}
