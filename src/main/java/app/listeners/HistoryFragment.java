/*
 * Tab fragment that lists the alarms stored by AlarmDatabaseHelper. onCreateView builds the
 * adapter from the database. setUserVisibleHint refills that same adapter each time the tab
 * becomes visible, so the list shows changes made while another tab was open.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import lanrotra.livetrainstatus.R;

public class HistoryFragment extends Fragment {
    /**
     * Created in onCreateView and refilled in setUserVisibleHint.
     */
    public AlarmHistoryAdapter adapter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // reload the alarm history each time the tab becomes visible
            ArrayList<ArrayList<String>> alarms = new AlarmDatabaseHelper(getActivity()).getAllAlarms();
            // Clearing and refilling in place keeps the adapter already attached to the ListView.
            // Passing the list to its own removeAll empties it.
            adapter.items.removeAll(adapter.items);
            adapter.items.addAll(alarms);
            adapter.notifyDataSetChanged();
            System.out.println("--:Fragment Visible:--");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                            ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.alarmhistory_fragment_tab2, container, false);
        ListView listView = rootView.findViewById(R.id.alarm_history_lv);
        AlarmDatabaseHelper helper = new AlarmDatabaseHelper(getActivity());
        adapter = new AlarmHistoryAdapter(getActivity(), helper.getAllAlarms());
        listView.setAdapter(adapter);
        return rootView;
    }
}
