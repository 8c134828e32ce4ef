/*
 * Responds to a change of travel class in the seat availability task's class group. The eight
 * class checks run one after another. Each sets its own radio white when its id is checked and
 * dark gray otherwise, and only the checked one writes its fare string into fareText.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SeatQueryResult;

public class SeatClassCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final SeatQueryResult.SeatAvailabilityTask holder;
	
	public SeatClassCheckedListener(SeatQueryResult.SeatAvailabilityTask holder){
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Changes from any other radio group are ignored.
		if (group == holder.classGroup) {
			// At most one id matches, so fareText is set once; if none matches, as with a cleared
			// group, every radio turns dark gray and the fare text keeps its last value.
			if (checkedId == R.id.seg_1a) {
				holder.fareText.setText(
						holder.fare1A);
				holder.radio1A
						.setTextColor(Color.WHITE);
			} else {
				holder.radio1A
						.setTextColor(Color.DKGRAY);
			}

			if (checkedId == R.id.seg_2a) {
				holder.fareText.setText(
						holder.fare2A);
				holder.radio2A
						.setTextColor(Color.WHITE);
			} else {
				holder.radio2A
						.setTextColor(Color.DKGRAY);
			}

			if (checkedId == R.id.seg_3a) {
				holder.fareText.setText(
						holder.fare3A);
				holder.radio3A
						.setTextColor(Color.WHITE);
			} else {
				holder.radio3A
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_3e) {
				holder.fareText.setText(
						holder.fare3E);
				holder.radio3E
						.setTextColor(Color.WHITE);
			} else {
				holder.radio3E
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_cc) {
				holder.fareText.setText(
						holder.fareCC);
				holder.radioCC
						.setTextColor(Color.WHITE);
			} else {
				holder.radioCC
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_fc) {
				holder.fareText.setText(
						holder.fareFC);
				holder.radioFC
						.setTextColor(Color.WHITE);
			} else {
				holder.radioFC
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_sl) {
				holder.fareText.setText(
						holder.fareSL);
				holder.radioSL
						.setTextColor(Color.WHITE);
			} else {
				holder.radioSL
						.setTextColor(Color.DKGRAY);
			}
			// A new class needs its own block like these, or its fare is never shown.
			if (checkedId == R.id.seg_2s) {
				holder.fareText.setText(
						holder.fare2S);
				holder.radio2S
						.setTextColor(Color.WHITE);
			} else {
				holder.radio2S
						.setTextColor(Color.DKGRAY);
			}
		}
	}
}
