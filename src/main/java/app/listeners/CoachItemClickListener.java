/*
 * Opens the coach details screen for the tapped list entry. It passes the text after the entry's
 * last hyphen as the coach number and the whole trimmed entry as the name.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.CoachLocator;
import lanrotra.livetrainstatus.CoachLocatorDetails;

public class CoachItemClickListener implements AdapterView.OnItemClickListener {
    public final CoachLocator locator;
    public final ArrayList coaches;

    public CoachItemClickListener(CoachLocator coachLocator, ArrayList<String> arrayList) {
        this.locator = coachLocator;
        this.coaches = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String coach = this.coaches.get(position).toString();
        Intent i = new Intent(this.locator, CoachLocatorDetails.class);
        // "S1 - 7" gives "7" after the trim. With no hyphen, lastIndexOf returns -1, so the whole
        // entry is used.
        String coach1 = coach.substring(coach.lastIndexOf("-") + 1, coach.length());
        i.putExtra("coach_no", coach1.trim());
        i.putExtra("coach_name", coach.trim());
        this.locator.startActivity(i);
    }
}
