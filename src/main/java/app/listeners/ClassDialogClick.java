/*
 * Opens a list dialog on the fare screen so the user can pick a travel class. ClassPickListener
 * handles the pick and reads back the fare activity and class array kept here.
 */
package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.TrainFare;

public class ClassDialogClick implements View.OnClickListener {

    public final TrainFare fare;
    public final String[] classes;

    public ClassDialogClick(TrainFare origin, String[] classes) {
        this.fare = origin;
        this.classes = classes;
    }

    @Override
    public void onClick(View v) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(fare);
        String title = fare.getResources().getString(R.string.select_class);
        builder.setTitle(title);
        // Row positions in the dialog are indexes into classes.
        builder.setItems(classes, new ClassPickListener(this));
        builder.show();
    }
}
