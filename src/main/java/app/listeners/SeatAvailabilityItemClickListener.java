/*
 * Handles a tap on a recent seat search row, where each row is a list of strings read at fixed
 * positions. With an empty train entry, the search is reopened as a station-to-station
 * Trainresult. With a train, the station and train codes are split out, saved to shared
 * preferences and sent to SeatQueryResult. Both branches also save the activity's current day,
 * month and year to preferences.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.SeatAvailablity;
import lanrotra.livetrainstatus.SeatQueryResult;
import lanrotra.livetrainstatus.Trainresult;

public class SeatAvailabilityItemClickListener implements AdapterView.OnItemClickListener
{
    public final SeatAvailablity seatActivity;
    /**
     * Each element is itself a list: index 1 source, 2 destination, 3 to 5 day, month and year, 6
     * train; position indexes this list directly.
     */
    public final ArrayList rows;

    public SeatAvailabilityItemClickListener(SeatAvailablity seatAvailablity, ArrayList rowItems) {
        seatActivity=seatAvailablity;
        rows=rowItems;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id)
    {
        String trainCode = (String) ((ArrayList) rows.get(position)).get(6);
        String srcCode = (String) ((ArrayList) rows.get(position)).get(1);
        String dstCode = (String) ((ArrayList) rows.get(position)).get(2);
        // Only the day part is checked for the no-date marker; it is trimmed before the
        // comparison.
        String journeyDay = ((String) ((ArrayList) rows.get(position)).get(3)).trim();

        // "ZZ" marks a row without a journey date
        if (journeyDay.equalsIgnoreCase("ZZ"))
        {
            journeyDay = "";
        }
        else
        {
            // A dated row's three parts are joined with hyphens in day-month-year order; only the
            // emptiness of this string is used later.
            journeyDay = ((String) ((ArrayList) rows.get(position)).get(3))
                    + "-" + ((String) ((ArrayList) rows.get(position)).get(4))
                    + "-" + ((String) ((ArrayList) rows.get(position)).get(5));
        }

        // if only stations searched
        if (trainCode.trim().isEmpty())
        {
            Intent intent = new Intent(seatActivity, Trainresult.class);
            intent.putExtra("src", srcCode);
            intent.putExtra("dst", dstCode);

            // These defaults are sent when the row had no date.
            String day = "ZZ", mon = "ZZ", year = "ZZ";

            // A dated row sends the activity's current picker date, not the row's own date; the
            // month getter is zero-based, hence the + 1.
            if (journeyDay.trim().length() > 0)
            {
                day = String.valueOf(SeatAvailablity.getDay(seatActivity));
                mon = String.valueOf(SeatAvailablity.getMonth(seatActivity) + 1);
                year = String.valueOf(SeatAvailablity.getYear(seatActivity));
            }

            intent.putExtra("day", day);
            intent.putExtra("month", mon);
            intent.putExtra("year", year);
            // These three preference writes happen whether or not the row had a date.
            seatActivity.prefs.edit().putString("day", String.valueOf(SeatAvailablity.getDay(seatActivity))).commit();
            seatActivity.prefs.edit().putString("month", String.valueOf(SeatAvailablity.getMonth(seatActivity) + 1)).commit();
            seatActivity.prefs.edit().putString("year", String.valueOf(SeatAvailablity.getYear(seatActivity))).commit();
            seatActivity.startActivity(intent);
        }
        else
        {
            //get station code
            srcCode = srcCode.substring(srcCode.lastIndexOf("-") + 1, srcCode.length()).trim();
            // Codes are taken after the last hyphen, e.g. "Central - CNT" gives "CNT"; a value
            // with no hyphen is kept whole because lastIndexOf returns -1 and the substring starts
            // at 0.
            dstCode = dstCode.substring(dstCode.lastIndexOf("-") + 1, dstCode.length()).trim();

            //get train name
            String trainName = trainCode.substring(0, trainCode.lastIndexOf("-")).trim();

            //get train code
            trainCode = trainCode.substring(trainCode.lastIndexOf("-") + 1, trainCode.length()).trim();
            //put in shared preference
            ActivityHelper.putString(seatActivity.prefs, "srccode", srcCode);
            // ActivityHelper.putString stores each value in the activity's shared preferences, as
            // the other put calls here do directly.
            ActivityHelper.putString(seatActivity.prefs, "dstcode", dstCode);
            ActivityHelper.putString(seatActivity.prefs, "traincode", trainCode);
            ActivityHelper.putString(seatActivity.prefs, "trainname", trainName);

            seatActivity.prefs.edit().putString("day", String.valueOf(SeatAvailablity.getDay(seatActivity))).commit();
            seatActivity.prefs.edit().putString("month", String.valueOf(SeatAvailablity.getMonth(seatActivity) + 1)).commit();
            seatActivity.prefs.edit().putString("year", String.valueOf(SeatAvailablity.getYear(seatActivity))).commit();
            // withclass and tag are set to the fixed values "yes" and "seat" alongside the codes.
            ActivityHelper.putString(seatActivity.prefs, "withclass", "yes");
            seatActivity.prefs.edit().putString("tag", "seat").commit();

            // The three codes are passed both as extras and through the preferences written above.
            Intent intent = new Intent(seatActivity, SeatQueryResult.class);
            intent.putExtra("src_code", srcCode.trim());
            intent.putExtra("dst_code", dstCode.trim());
            intent.putExtra("train_code", trainCode.trim());
            seatActivity.startActivity(intent);
        }
    }
}
