/*
 * Handles a tap on one entry of a berth choice list: the tapped index selects the matching string
 * from AddPessanger's berth options. That string is written into the activity's berth field and
 * printed, and then the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.AddPessanger;

public class BirthOptionSelectListener implements
        DialogInterface.OnClickListener {
    public final PassengerBirthPrefClickListener picker;

    public BirthOptionSelectListener(PassengerBirthPrefClickListener passengerBirthPrefClickListener) {
        picker = passengerBirthPrefClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddPessanger.getBirth(picker.activity).setText(AddPessanger.getBerthOptions(picker.activity)[which]);
        System.out.println(ActivityHelper.newBuilder("birth:::::::::")
                .append(AddPessanger.getBerthOptions(picker.activity)[which]).toString());
        // Dismissing here closes the list once a choice is made.
        dialog.dismiss();
    }
}
