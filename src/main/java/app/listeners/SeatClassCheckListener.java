package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SeatQueryResult;

public class SeatClassCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final SeatQueryResult.SeatClassHolder seatResult;

    public SeatClassCheckListener(SeatQueryResult.SeatClassHolder seatResult) {
        this.seatResult = seatResult;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reacts only to the holder's own class group, so other radio groups using this listener
        // change nothing.
        if (group == SeatQueryResult.SeatClassHolder.getClassGroup(seatResult)) {
            // Each block sets its own radio's colour, so exactly the checked class turns white and
            // all others turn dark grey. Only the matching block writes the fare text, so an
            // unknown id leaves the previous fare shown.
            if (checkedId == R.id.seg_1a) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fare1A);
                SeatQueryResult.SeatClassHolder.get1ARadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.get1ARadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_2a) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fare2A);
                SeatQueryResult.SeatClassHolder.get2ARadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.get2ARadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_3a) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fare3A);
                SeatQueryResult.SeatClassHolder.get3ARadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.get3ARadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_3e) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fare3E);
                SeatQueryResult.SeatClassHolder.get3ERadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.get3ERadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_cc) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fareCC);
                SeatQueryResult.SeatClassHolder.getCCRadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.getCCRadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_fc) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fareFC);
                SeatQueryResult.SeatClassHolder.getFCRadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.getFCRadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_sl) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fareSL);
                SeatQueryResult.SeatClassHolder.getSLRadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.getSLRadio(seatResult).setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_2s) {
                SeatQueryResult.SeatClassHolder.getFareText(seatResult).setText(seatResult.fare2S);
                SeatQueryResult.SeatClassHolder.get2SRadio(seatResult).setTextColor(Color.WHITE);
            } else {
                SeatQueryResult.SeatClassHolder.get2SRadio(seatResult).setTextColor(Color.DKGRAY);
            }
        }
    }
}
