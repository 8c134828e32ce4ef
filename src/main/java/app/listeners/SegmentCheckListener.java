package app.listeners;

import android.widget.RadioGroup;
import android.widget.TextView;

import lanrotra.livetrainstatus.FareEnquiryResult;
import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Segmented.SegmentedRadioGroup;

/**
 * Shows the fare for the chosen travel class and highlights only that class's segment label.
 */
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
        // Only the fare segment group is handled; a change from any other group is ignored.
        if (radioGroup == this.segmentedRadioGroup) {
            // Each block paints its own label white when selected and grey otherwise, so exactly
            // one label stays highlighted. The fare text changes only when a known segment id
            // matches.
            if (n == R.id.seg_1a) {
                this.fareText.setText(this.task.fare1A);
                // -1 is opaque white as an ARGB int.
                this.task.radio1A.setTextColor(-1);
            }
            else {
                // -12303292 is 0xFF444444, an opaque dark grey.
                this.task.radio1A.setTextColor(-12303292);
            }
            if (n == R.id.seg_2a) {
                this.fareText.setText(this.task.fare2A);
                this.task.radio2A.setTextColor(-1);
            }
            else {
                this.task.radio2A.setTextColor(-12303292);
            }
            if (n == R.id.seg_3a) {
                this.fareText.setText(this.task.fare3A);
                this.task.radio3A.setTextColor(-1);
            }
            else {
                this.task.radio3A.setTextColor(-12303292);
            }
            if (n == R.id.seg_3e) {
                this.fareText.setText(this.task.fare3E);
                this.task.radio3E.setTextColor(-1);
            }
            else {
                this.task.radio3E.setTextColor(-12303292);
            }
            if (n == R.id.seg_cc) {
                this.fareText.setText(this.task.fareCC);
                this.task.radioCC.setTextColor(-1);
            }
            else {
                this.task.radioCC.setTextColor(-12303292);
            }
            if (n == R.id.seg_fc) {
                this.fareText.setText(this.task.fareFC);
                this.task.radioFC.setTextColor(-1);
            }
            else {
                this.task.radioFC.setTextColor(-12303292);
            }
            if (n == R.id.seg_sl) {
                this.fareText.setText(this.task.fareSL);
                this.task.radioSL.setTextColor(-1);
            }
            else {
                this.task.radioSL.setTextColor(-12303292);
            }
            // The last class returns early. The grey branch after it runs only when 2S is not the
            // selected segment.
            if (n == R.id.seg_2s) {
                this.fareText.setText(this.task.fare2S);
                this.task.radio2S.setTextColor(-1);
                return;
            }
            this.task.radio2S.setTextColor(-12303292);
        }
    }
}
