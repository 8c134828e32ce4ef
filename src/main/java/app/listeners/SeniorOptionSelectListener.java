/*
 * Handles a tap on one entry of the senior option list that SeniorPickerClickListener shows. The
 * tapped index selects the matching string from AddPessanger's senior options. That string is
 * written into the activity's senior field and printed, and then the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.AddPessanger;

public class SeniorOptionSelectListener implements
        DialogInterface.OnClickListener {
    public final SeniorPickerClickListener picker;

    public SeniorOptionSelectListener(SeniorPickerClickListener seniorPickerClickListener) {
        picker = seniorPickerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddPessanger.getSenior(picker.activity).setText(
                AddPessanger.getSeniorOptions(picker.activity)[which]);
        System.out.println(ActivityHelper.newBuilder("senoir:::::::::")
                .append(AddPessanger.getSeniorOptions(picker.activity)[which]).toString());
        dialog.dismiss();
    }
}
