/*
 * Applies a date chosen in the picker to the SeatAvailablity activity. The month is stored
 * zero-based as the picker gives it, and the date field shows a zero-padded day-month-year string.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.SeatAvailablity;

public class SeatDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final SeatAvailablity activity;

    public SeatDateSetListener(SeatAvailablity seatAvailablity) {
        activity = seatAvailablity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // Limits the picker to dates from about now onward if it is shown again.
        picker.setMinDate(System.currentTimeMillis() - 1000);
        SeatAvailablity.setDay(activity, day);
        SeatAvailablity.setMonth(activity, month);
        SeatAvailablity.setYear(activity, year);
        // Day and one-based month under 10 get a leading zero, e.g. day 7 and picker month 2
        // display as "07-03-" followed by the year.
        activity.dateInput.setText((day < 10 ? ActivityHelper.newBuilder("0").append(String.valueOf(day)).toString() : day) + "-" + ((month + 1) < 10 ? ActivityHelper.newBuilder("0").append(String.valueOf(month + 1)).toString() : (month + 1)) + "-" + year);
    }
}
