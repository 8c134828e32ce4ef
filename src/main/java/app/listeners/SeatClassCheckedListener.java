package app.listeners;

import android.graphics.Color;
import android.widget.RadioGroup;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.SeatQueryResult;

/**
 * Segmented class picker: shows the fare of the checked class and turns that button white, with
 * every other button dark gray.
 */
public class SeatClassCheckedListener implements RadioGroup.OnCheckedChangeListener {
	public final SeatQueryResult.SeatClassHolder holder;
	
	public SeatClassCheckedListener(SeatQueryResult.SeatClassHolder holder){
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Events from any other radio group are ignored.
		if (group == SeatQueryResult.SeatClassHolder.getClassGroup(holder)) {
			// Each class is tested on its own, so every button's color gets reset on each change,
			// not only the old and new ones.
			if (checkedId == R.id.seg_1a) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fare1A);
				SeatQueryResult.SeatClassHolder.getRadio1A(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadio1A(holder)
						.setTextColor(Color.DKGRAY);
			}

			if (checkedId == R.id.seg_2a) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fare2A);
				SeatQueryResult.SeatClassHolder.getRadio2A(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadio2A(holder)
						.setTextColor(Color.DKGRAY);
			}

			if (checkedId == R.id.seg_3a) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fare3A);
				SeatQueryResult.SeatClassHolder.getRadio3A(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadio3A(holder)
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_3e) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fare3E);
				SeatQueryResult.SeatClassHolder.getRadio3E(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadio3E(holder)
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_cc) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fareCC);
				SeatQueryResult.SeatClassHolder.getRadioCC(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadioCC(holder)
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_fc) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fareFC);
				SeatQueryResult.SeatClassHolder.getRadioFC(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadioFC(holder)
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_sl) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fareSL);
				SeatQueryResult.SeatClassHolder.getRadioSL(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadioSL(holder)
						.setTextColor(Color.DKGRAY);
			}
			if (checkedId == R.id.seg_2s) {
				SeatQueryResult.SeatClassHolder.getFareText(holder).setText(
						holder.fare2S);
				SeatQueryResult.SeatClassHolder.getRadio2S(holder)
						.setTextColor(Color.WHITE);
			} else {
				SeatQueryResult.SeatClassHolder.getRadio2S(holder)
						.setTextColor(Color.DKGRAY);
			}
		}
	}
}
