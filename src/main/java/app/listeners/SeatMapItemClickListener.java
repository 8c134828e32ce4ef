/*
 * Opens the seat map image screen for a tapped coach, passing the coach name at that list position
 * and the position itself.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import lanrotra.livetrainstatus.SeatMap;
import lanrotra.livetrainstatus.SeatMapImage;

public class SeatMapItemClickListener implements AdapterView.OnItemClickListener {

    public final SeatMap seatMap;
    public final String[] coachNames;

    public SeatMapItemClickListener(SeatMap map, String[] names) {
        seatMap = map;
        coachNames = names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long id) {

        Intent intent = new Intent(seatMap, SeatMapImage.class);
        // Assumes coachNames follows the list's item order, so position 3 names the fourth row's
        // coach.
        intent.putExtra("coach_name", coachNames[position]);
        intent.putExtra("pos", position);
        seatMap.startActivity(intent);

    }
}
