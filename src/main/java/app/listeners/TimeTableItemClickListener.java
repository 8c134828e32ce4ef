/*
 * Item click handler that stores the clicked entry's trimmed text under the 'traincode' preference
 * and opens the timetable screen, which gets no extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.TimeTable;
import lanrotra.livetrainstatus.TimeTable_Activity;

public class TimeTableItemClickListener implements AdapterView.OnItemClickListener {
    public final TimeTable_Activity activity;
    public final ArrayList items;

    public TimeTableItemClickListener(TimeTable_Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent i=new Intent(activity,TimeTable.class);

        {
            // items is a raw list, so each entry's toString is stored. position indexes this list,
            // which must line up with the rows the view shows.
            activity.prefs.edit().putString("traincode",items.get(position).toString().trim()).commit();

        }
        activity.startActivity(i);
    }
}
