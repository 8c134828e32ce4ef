/*
 * Dialog fragment showing a seat query popup with class and quota spinners and a title chosen from
 * a stored preference. newInstance puts the class list into the fragment arguments and records the
 * application context in a static field; onCreateView reads both back, loads preferences, fills
 * the class spinner and wires the cancel and search buttons to listeners that receive this
 * fragment. The public fields are assigned only in onCreateView, so they are null until the view
 * is built.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.R;

@SuppressLint("NewApi")
public class SeatPopupFragment extends DialogFragment {
    public String[] quotaValues;
    public SharedPreferences prefs;
    /**
     * Static, so it is shared by every instance and lasts only as long as the process.
     */
    public static Context appContext;
    public Spinner quotaSpinner;
    public ArrayList<String> classes;
    public Spinner classSpinner;

    /**
     * The public no-argument constructor lets the framework recreate the fragment; data travels
     * through arguments instead.
     */
    public SeatPopupFragment() {
    }

    public static SeatPopupFragment newInstance(final Context context, final ArrayList<String> classes) {
        final SeatPopupFragment f = new SeatPopupFragment();
        appContext = context.getApplicationContext();
        final Bundle args = new Bundle();
        // Stored under "cl_array", the key onCreateView reads back; newInstance keeps no field of
        // its own for the list.
        args.putStringArrayList("cl_array", classes);
        f.setArguments(args);
        return f;
    }

    // Builds the seat popup view
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Window.FEATURE_NO_TITLE must be requested before the dialog's content
        // is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View layout = inflater.inflate(R.layout.popup_seat, container, false);
        // Any failure here is rethrown, so a missing view never yields a half-wired layout.
        try {
            classes = getArguments().getStringArrayList("cl_array");
            // appContext is static and is taken from the host activity when it was not set (for
            // example after the process was recreated).
            if (appContext == null) {
                appContext = getActivity().getApplicationContext();
            }
            prefs = appContext.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
            final ImageView cancelBtn = (ImageView)layout.findViewById(R.id.cancel_btn);
            classSpinner = (Spinner)layout.findViewById(R.id.spinnerclass);
            // The adapter uses the application context rather than the activity, with simple list
            // rows and dropdown rows.
            final ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(appContext, android.R.layout.simple_list_item_1, classes);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            classSpinner.setAdapter(dataAdapter);
            // The first class is preselected.
            classSpinner.setSelection(0);
            quotaSpinner = (Spinner)layout.findViewById(R.id.spinnerquata);
            quotaSpinner.setSelection(0);
            final Button btnSeat = (Button)layout.findViewById(R.id.seatget);
            quotaValues = getResources().getStringArray(R.array.quota_seat_arrayValues);
            final TextView title = (TextView)layout.findViewById(R.id.title);
            // Uses the seat-availability title when the "tag" preference equals "seat", and the
            // prediction title otherwise, including when the preference is absent.
            title.setText(prefs.getString("tag", "").equals("seat") ? getActivity().getResources().getString(R.string.seat_availability1) : getActivity().getResources().getString(R.string.seat_prediction));
            cancelBtn.setOnClickListener(new PanelHideClickListener(this));
            btnSeat.setOnClickListener(new SearchClickListener(this));
        }
        catch (Exception ex) {
            // Wraps the cause so the original failure stays in the stack trace.
            throw new IllegalStateException("Seat popup could not be built", ex);
        }
        return layout;
    }
}
