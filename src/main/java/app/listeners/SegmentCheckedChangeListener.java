/*
 * Reacts to the class selector in a train result row. The checked class's fare goes into the fare
 * text and its seat label turns white, while every other class label turns dark grey. Only the
 * view holder is kept; the adapter argument is not stored.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;

public class SegmentCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final TrainResultAdapter.ViewHolder segments;

    public SegmentCheckedChangeListener(TrainResultAdapter trainResultAdapter, TrainResultAdapter.ViewHolder segments) {
        this.segments = segments;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Events from any other radio group are ignored.
        if (group == segments.trainClass) {
            // The eight blocks are independent, so each call repaints all eight seat labels. An id
            // matching none of them turns every label dark grey and leaves the fare text
            // unchanged.
            if (checkedId == R.id.seg_1a) {
                // The fare strings are read from the holder at the moment of the change, so they
                // must be filled before the user picks a class.
                segments.fareTxt.setText(segments.fare1a);
                segments.seat1a.setTextColor(Color.WHITE);
            } else {
                segments.seat1a.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_2a) {
                segments.fareTxt.setText(segments.fare2a);
                segments.seat2a.setTextColor(Color.WHITE);
            } else {
                segments.seat2a.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_3a) {
                segments.fareTxt.setText(segments.fare3a);
                segments.seat3a.setTextColor(Color.WHITE);
            } else {
                segments.seat3a.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_3e) {
                segments.fareTxt.setText(segments.fare3e);
                segments.seat3e.setTextColor(Color.WHITE);
            } else {
                segments.seat3e.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_cc) {
                segments.fareTxt.setText(segments.fareCc);
                segments.seatCc.setTextColor(Color.WHITE);
            } else {
                segments.seatCc.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_fc) {
                segments.fareTxt.setText(segments.fareFc);
                segments.seatFc.setTextColor(Color.WHITE);
            } else {
                segments.seatFc.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_sl) {
                segments.fareTxt.setText(segments.fareSl);
                segments.seatSl.setTextColor(Color.WHITE);
            } else {
                segments.seatSl.setTextColor(Color.DKGRAY);
            }

            if (checkedId == R.id.seg_2s) {
                segments.fareTxt.setText(segments.fare2s);
                segments.seat2s.setTextColor(Color.WHITE);
            } else {
                segments.seat2s.setTextColor(Color.DKGRAY);
            }


        }
    }
}
