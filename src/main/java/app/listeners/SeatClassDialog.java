/*
 * Title-less dialog fragment built from the seat-with-class layout. It holds the quota spinner,
 * the quota value strings and the app's shared preferences for the listeners it installs. The
 * close icon gets a DismissClickListener and the seat button gets an OpenResultClickListener, and
 * both receive this fragment.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import android.support.v4.app.DialogFragment;
import lanrotra.livetrainstatus.R;

@SuppressLint("NewApi")
public class SeatClassDialog extends DialogFragment {

    /**
     * Static and set from outside. It must be non-null before the view is built, because
     * preferences are read from it first. If it is null, the exception is caught and no listeners
     * get attached.
     */
    public static Context appContext;
    public Spinner quotaSpinner;
    public String[] quotaValues;
    public SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // requestWindowFeature must run before the dialog's content is set, which is why it comes
        // first here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.popup_seat_withclass, container,
                false);
        try {
            prefs = appContext.getSharedPreferences(
                    "lanrotra.livetrainstatus", Context.MODE_PRIVATE);


            ImageView closebtn = v.findViewById(R.id.cancel_btn);
            quotaSpinner = v.findViewById(R.id.spinnerquata);
            quotaSpinner.setSelection(0);

            Button SeatBtn = v.findViewById(R.id.seatget);

            quotaValues = getResources().getStringArray(
                    R.array.quota_seat_arrayValues);

            closebtn.setOnClickListener(new DismissClickListener(this));

            SeatBtn.setOnClickListener(new OpenResultClickListener(this));
        } catch (Exception e) {
        }
        return v;
    }

}
