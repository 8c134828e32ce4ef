package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import a.b.h.a.j_2;
import lanrotra.livetrainstatus.R;

/**
 * Alarm history tab that reloads its list from the database whenever it becomes visible.
 */
public class HistoryFragment extends j_2 {
    public AlarmHistoryAdapter adapter;

    @Override
    public void h(boolean isVisibleToUser) {
        // Repeats the base fragment's visibility bookkeeping before the reload below.
        if (!N && isVisibleToUser && c_4 < 3 && t != null && E() && T) {
            t.g(this);
        }
        N = isVisibleToUser;
        M = c_4 < 3 && !isVisibleToUser;
        if (d_4 != null) {
            f = isVisibleToUser;
        }
        if (isVisibleToUser) {
            // reload the alarm history each time the tab becomes visible
            ArrayList<ArrayList<String>> alarms = new AlarmDatabaseHelper(c()).getAllAlarms();
            // Clearing and refilling in place keeps the adapter attached to the same list.
            adapter.alarmList.removeAll(adapter.alarmList);
            adapter.alarmList.addAll(alarms);
            adapter.notifyDataSetChanged();
            System.out.println("--:Fragment Visible:--");
        }
    }


    @Override
    public View a(LayoutInflater inflater,
                            ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.alarmhistory_fragment_tab2, container, false);
        ListView listView = rootView.findViewById(R.id.alarm_history_lv);
        AlarmDatabaseHelper helper = new AlarmDatabaseHelper(c());
        // The first load happens here; later loads come from the visibility callback.
        adapter = new AlarmHistoryAdapter(c(), helper.getAllAlarms());
        listView.setAdapter(adapter);
        return rootView;
    }
}
