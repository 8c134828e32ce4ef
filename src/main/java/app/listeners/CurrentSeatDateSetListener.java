/*
 * Receives the date chosen in a picker and stores day, month and year as strings on the
 * CurrentSeatQueryResult activity. It then reloads seat availability for that date.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import lanrotra.livetrainstatus.CurrentSeatQueryResult;

public class CurrentSeatDateSetListener implements DatePickerDialog.OnDateSetListener
{
    public final CurrentSeatQueryResult activity;

    public CurrentSeatDateSetListener(CurrentSeatQueryResult activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // Sets the minimum date on the picker to about now, so earlier dates cannot be picked if
        // it is shown again.
        picker.setMinDate(System.currentTimeMillis() - 1000);
        activity.journeyDay = String.valueOf(day);
        // The picker's month is zero-based, so March arrives as 2 and is stored as "3".
        activity.journeyMonth = String.valueOf(month + 1);
        activity.journeyYear = String.valueOf(year);
        activity.loadSeatAvailability();
    }
}
