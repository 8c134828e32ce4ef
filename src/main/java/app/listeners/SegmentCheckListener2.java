/*
 * Updates a train result row when its class selector changes. The fare text shows the checked
 * class's fare, and that class's seat label turns white while the others turn dark grey. Eight
 * classes are handled, each through the holder's own seat view and fare string, in a fixed order
 * of checks.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;

public class SegmentCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    public final TrainResultAdapter.ViewHolder holder;

    public SegmentCheckListener2(TrainResultAdapter adapter, TrainResultAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes from any group other than this holder's trainClass are ignored.
        if (group == this.holder.trainClass) {
            // Each class is checked in turn: the selected one turns white, all others dark
            // grey.
            if (checkedId == R.id.seg_1a) {
                // If the checked id matches none of the eight classes, fareTxt keeps its old text
                // and every label turns dark grey.
                this.holder.fareTxt.setText(this.holder.fare1a);
                this.holder.seat1a.setTextColor(Color.WHITE);
            } else {
                this.holder.seat1a.setTextColor(Color.DKGRAY);
            }
            // Checking seg_2a, for example, sets fare2a and turns seat2a white, while seat1a and
            // the six later labels turn dark grey.
            if (checkedId == R.id.seg_2a) {
                this.holder.fareTxt.setText(this.holder.fare2a);
                this.holder.seat2a.setTextColor(Color.WHITE);
            } else {
                this.holder.seat2a.setTextColor(Color.DKGRAY);
            }
            if (checkedId == R.id.seg_3a) {
                this.holder.fareTxt.setText(this.holder.fare3a);
                this.holder.seat3a.setTextColor(Color.WHITE);
            } else {
                this.holder.seat3a.setTextColor(Color.DKGRAY);
            }
            if (checkedId == R.id.seg_3e) {
                this.holder.fareTxt.setText(this.holder.fare3e);
                this.holder.seat3e.setTextColor(Color.WHITE);
            } else {
                this.holder.seat3e.setTextColor(Color.DKGRAY);
            }
            if (checkedId == R.id.seg_cc) {
                this.holder.fareTxt.setText(this.holder.fareCc);
                this.holder.seatCc.setTextColor(Color.WHITE);
            } else {
                this.holder.seatCc.setTextColor(Color.DKGRAY);
            }
            if (checkedId == R.id.seg_fc) {
                this.holder.fareTxt.setText(this.holder.fareFc);
                this.holder.seatFc.setTextColor(Color.WHITE);
            } else {
                this.holder.seatFc.setTextColor(Color.DKGRAY);
            }
            if (checkedId == R.id.seg_sl) {
                this.holder.fareTxt.setText(this.holder.fareSl);
                this.holder.seatSl.setTextColor(Color.WHITE);
            } else {
                this.holder.seatSl.setTextColor(Color.DKGRAY);
            }
            if (checkedId == R.id.seg_2s) {
                this.holder.fareTxt.setText(this.holder.fare2s);
                this.holder.seat2s.setTextColor(Color.WHITE);
                // This return only skips the final dark-grey line, because seg_2s is the last case
                // checked.
                return;
            }
            this.holder.seat2s.setTextColor(Color.DKGRAY);
        }
    }
}
