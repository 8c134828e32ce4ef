/*
 * Opens a date picker on the add-train screen, seeded with the screen's current year, month and
 * day. DateSetListener receives the chosen date.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import lanrotra.livetrainstatus.AddTrainDetails;

public class DatePickClick implements View.OnClickListener {

    public final AddTrainDetails details;

    public DatePickClick(AddTrainDetails origin) {
        this.details = origin;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(details, new DateSetListener(this), AddTrainDetails.getYear(details), AddTrainDetails.getMonth(details), AddTrainDetails.getDay(details));
        // The minimum is now minus one second, so past days cannot be chosen while today stays
        // selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }
}
