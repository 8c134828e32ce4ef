/*
 * Shows the offline menu. It inflates a light or dark layout according to the "theme" preference
 * and gives four rows their own click listeners, each holding this fragment. The attached Context
 * is kept in a field from onAttach until onDetach. onCreateView uses it to read preferences, and
 * the listeners use it to build intents.
 */
package app.home.nav;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lanrotra.livetrainstatus.R;

public class OfflineFragment extends Fragment {
    public Context context;
    public SharedPreferences prefs;

    @Override
    public void onDetach() {
        super.onDetach();
        // The context is cleared here and set again in onAttach, so listeners only have a usable
        // context while the fragment is attached.
        this.context = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view;
            // context is set in onAttach, which runs before onCreateView. If it is null here the
            // call throws, the catch returns null and the fragment shows no view.
            this.prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
            // A missing "theme" key reads as "light". Any other value selects the dark layout.
            if (this.prefs.getString("theme", "light").equals("light")) {
                view = inflater.inflate(R.layout.fragment_offline_light, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_offline_dark, container, false);
            }
            // Turns on AppCompat's process-wide support for vector drawables referenced from
            // resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            ((LinearLayout) view.findViewById(R.id.ll_station_status)).setOnClickListener(new app.home.nav.TrainsAtStationOpener(this));
            ((LinearLayout) view.findViewById(R.id.ll_timetable)).setOnClickListener(new TimeTableClickListener(this));
            ((LinearLayout) view.findViewById(R.id.ll_searchtrains)).setOnClickListener(new TrainsBetweenStationsClickListener(this));
            ((LinearLayout) view.findViewById(R.id.ll_helpline)).setOnClickListener(new HelplineClickListener(this));
            return view;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the context used by onCreateView and by the four row listeners.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
