/*
 * Keeps the seat-class radio buttons of a seat availability task in step with the fare display.
 * When the task's class group changes, the checked class's label turns white and its fare is
 * shown. Every other class label turns dark grey.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SeatQueryResult;

public class SeatClassCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SeatQueryResult.SeatAvailabilityTask seatResult;

    public SeatClassCheckListener(SeatQueryResult.SeatAvailabilityTask seatResult) {
        this.seatResult = seatResult;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the task's own class group is handled; changes in any other RadioGroup are ignored.
        if (group == seatResult.classGroup) {
            // The eight checks are independent rather than chained with else, so each pass resets
            // every label that is not selected. At most one matches, because checkedId is a single
            // id.
            if (checkedId == R.id.seg_1a) {
                seatResult.fareText.setText(seatResult.fare1A);
                seatResult.radio1A.setTextColor(Color.WHITE);
            } else {
                seatResult.radio1A.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_2a) {
                seatResult.fareText.setText(seatResult.fare2A);
                seatResult.radio2A.setTextColor(Color.WHITE);
            } else {
                seatResult.radio2A.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_3a) {
                seatResult.fareText.setText(seatResult.fare3A);
                seatResult.radio3A.setTextColor(Color.WHITE);
            } else {
                seatResult.radio3A.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_3e) {
                seatResult.fareText.setText(seatResult.fare3E);
                seatResult.radio3E.setTextColor(Color.WHITE);
            } else {
                seatResult.radio3E.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_cc) {
                seatResult.fareText.setText(seatResult.fareCC);
                seatResult.radioCC.setTextColor(Color.WHITE);
            } else {
                seatResult.radioCC.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_fc) {
                seatResult.fareText.setText(seatResult.fareFC);
                seatResult.radioFC.setTextColor(Color.WHITE);
            } else {
                seatResult.radioFC.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_sl) {
                seatResult.fareText.setText(seatResult.fareSL);
                seatResult.radioSL.setTextColor(Color.WHITE);
            } else {
                seatResult.radioSL.setTextColor(Color.DKGRAY);
            }

            // When the selection is cleared, RadioGroup passes -1. No check matches, all labels go
            // dark grey and fareText keeps its last fare.
            if (checkedId == R.id.seg_2s) {
                seatResult.fareText.setText(seatResult.fare2S);
                seatResult.radio2S.setTextColor(Color.WHITE);
            } else {
                seatResult.radio2S.setTextColor(Color.DKGRAY);
            }
        }
    }
}
