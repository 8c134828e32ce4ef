package app.listeners;

import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;

/**
 * Shows the fare of the selected class segment and highlights its seat label.
 */
public class SegmentCheckListener2 implements RadioGroup.OnCheckedChangeListener {
    public final TrainResultAdapter.ViewHolder holder;

    public SegmentCheckListener2(TrainResultAdapter adapter, TrainResultAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only reacts to the class group of this holder, so a recycled holder ignores other
        // groups.
        if (group == this.holder.trainClass) {
            // Each class is checked in turn: the selected one turns white (-1), all others dark
            // grey (-12303292).
            if (checkedId == R.id.seg_1a) {
                this.holder.fareTxt.setText(this.holder.fare1a);
                this.holder.seat1a.setTextColor(-1);
            } else {
                this.holder.seat1a.setTextColor(-12303292);
            }
            if (checkedId == R.id.seg_2a) {
                this.holder.fareTxt.setText(this.holder.fare2a);
                this.holder.seat2a.setTextColor(-1);
            } else {
                this.holder.seat2a.setTextColor(-12303292);
            }
            if (checkedId == R.id.seg_3a) {
                this.holder.fareTxt.setText(this.holder.fare3a);
                this.holder.seat3a.setTextColor(-1);
            } else {
                this.holder.seat3a.setTextColor(-12303292);
            }
            if (checkedId == R.id.seg_3e) {
                this.holder.fareTxt.setText(this.holder.fare3e);
                this.holder.seat3e.setTextColor(-1);
            } else {
                this.holder.seat3e.setTextColor(-12303292);
            }
            if (checkedId == R.id.seg_cc) {
                this.holder.fareTxt.setText(this.holder.fareCc);
                this.holder.seatCc.setTextColor(-1);
            } else {
                this.holder.seatCc.setTextColor(-12303292);
            }
            if (checkedId == R.id.seg_fc) {
                this.holder.fareTxt.setText(this.holder.fareFc);
                this.holder.seatFc.setTextColor(-1);
            } else {
                this.holder.seatFc.setTextColor(-12303292);
            }
            if (checkedId == R.id.seg_sl) {
                this.holder.fareTxt.setText(this.holder.fareSl);
                this.holder.seatSl.setTextColor(-1);
            } else {
                this.holder.seatSl.setTextColor(-12303292);
            }
            // Last class returns early since nothing follows; otherwise its label goes grey.
            if (checkedId == R.id.seg_2s) {
                this.holder.fareTxt.setText(this.holder.fare2s);
                this.holder.seat2s.setTextColor(-1);
                return;
            }
            this.holder.seat2s.setTextColor(-12303292);
        }
    }
}
