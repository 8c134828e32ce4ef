/*
 * Swaps the text of the source and destination fields; the source text is saved first because it
 * is overwritten before the destination is set.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.FindTrain;

public class FindTrainSwapListener implements View.OnClickListener {
    public final FindTrain train;

    public FindTrainSwapListener(FindTrain train) {
        this.train = train;
    }

    @Override
    public void onClick(View arg0) {

        String tempSrc = train.srcField.getText().toString();
        train.srcField.setText(train.dstField.getText().toString());
        train.dstField.setText(tempSrc);

    }
}
