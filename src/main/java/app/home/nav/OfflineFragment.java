package app.home.nav;

import a.b.h.a.j_2;
import a.b.i.h.Hb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lanrotra.livetrainstatus.R;

/**
 * Offline menu page. It holds the attached context, which every menu click listener uses to build
 * its Intent.
 */
public class OfflineFragment extends j_2 {
    public Context context;
    public SharedPreferences prefs;

    @Override
    public void O() {
        I = true;
        // The context is cleared here and set again in a(Context), so listeners only have a usable
        // context while the fragment is attached.
        this.context = null;
    }

    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view;
            // The theme preference picks the layout. Any value other than "light", including a
            // missing key, selects the dark layout.
            this.prefs = this.context.getSharedPreferences("lanrotra.livetrainstatus", 0);
            if (this.prefs.getString("theme", "light").equals("light")) {
                view = inflater.inflate(R.layout.fragment_offline_light, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_offline_dark, container, false);
            }
            // Each menu row gets its own listener holding this fragment. The rows must exist in
            // both the light and the dark layout.
            Hb.a_5 = true;
            ((LinearLayout) view.findViewById(R.id.ll_station_status)).setOnClickListener(new app.home.nav.TrainsAtStationOpener(this));
            ((LinearLayout) view.findViewById(R.id.ll_timetable)).setOnClickListener(new TimeTableClickListener(this));
            ((LinearLayout) view.findViewById(R.id.ll_searchtrains)).setOnClickListener(new TrainsBetweenStationsClickListener(this));
            ((LinearLayout) view.findViewById(R.id.ll_helpline)).setOnClickListener(new HelplineClickListener(this));
            return view;
        } catch (Exception e) {
            // Any failure, such as a null context or a missing view id, yields a null view instead
            // of a crash.
            return null;
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        this.context = context;
    }

    @Override
    public void Q() {
        I = true;
    }
}
