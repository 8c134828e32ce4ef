/*
 * Keeps the fare text and the button colours in step with the travel class chosen in a segmented
 * radio group. On each change from the watched group it checks the new id against each of the
 * eight class ids. The matching class has its fare from the fare task shown and its button painted
 * white, while every other class button turns dark gray. Changes from any other group are ignored.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;
import android.widget.TextView;

import lanrotra.livetrainstatus.FareEnquiryResult;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Segmented.SegmentedRadioGroup;

public class SegmentCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final FareEnquiryResult.TrainFareTask task;
    public final SegmentedRadioGroup segmentedRadioGroup;
    public final TextView fareText;
    
    public SegmentCheckListener(final FareEnquiryResult.TrainFareTask task, final SegmentedRadioGroup segmentedRadioGroup, final TextView fareText) {
        this.task = task;
        this.segmentedRadioGroup = segmentedRadioGroup;
        this.fareText = fareText;
    }
    
    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        // Reference comparison, so only the group passed in at construction drives this listener.
        if (radioGroup == this.segmentedRadioGroup) {
            // The tests are separate ifs rather than else-if, so each change repaints all eight
            // buttons: checking seg_sl turns SL white and the seven others dark gray.
            if (n == R.id.seg_1a) {
                // An id that matches none of the eight, such as -1 when the check is cleared,
                // leaves the fare text unchanged and grays every button.
                this.fareText.setText(this.task.fare1A);
                this.task.radio1A.setTextColor(Color.WHITE);
            }
            else {
                this.task.radio1A.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_2a) {
                this.fareText.setText(this.task.fare2A);
                this.task.radio2A.setTextColor(Color.WHITE);
            }
            else {
                this.task.radio2A.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_3a) {
                this.fareText.setText(this.task.fare3A);
                this.task.radio3A.setTextColor(Color.WHITE);
            }
            else {
                this.task.radio3A.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_3e) {
                this.fareText.setText(this.task.fare3E);
                this.task.radio3E.setTextColor(Color.WHITE);
            }
            else {
                this.task.radio3E.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_cc) {
                this.fareText.setText(this.task.fareCC);
                this.task.radioCC.setTextColor(Color.WHITE);
            }
            else {
                this.task.radioCC.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_fc) {
                this.fareText.setText(this.task.fareFC);
                this.task.radioFC.setTextColor(Color.WHITE);
            }
            else {
                this.task.radioFC.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_sl) {
                this.fareText.setText(this.task.fareSL);
                this.task.radioSL.setTextColor(Color.WHITE);
            }
            else {
                this.task.radioSL.setTextColor(Color.DKGRAY);
            }
            if (n == R.id.seg_2s) {
                this.fareText.setText(this.task.fare2S);
                this.task.radio2S.setTextColor(Color.WHITE);
                // Returning here only skips the 2S else branch, because all earlier buttons have
                // already been repainted.
                return;
            }
            this.task.radio2S.setTextColor(Color.DKGRAY);
        }
    }
}
