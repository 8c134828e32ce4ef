/*
 * Date picker callback that copies the picked day, month and year onto the find-train screen and
 * writes them into its date field.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import lanrotra.livetrainstatus.FindTrain;

public class FindTrainDateListener implements DatePickerDialog.OnDateSetListener {
    public final FindTrain train;

    public FindTrainDateListener(FindTrain train) {
        this.train = train;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // A minimum one second before now keeps today selectable when the picker is shown again.
        view.setMinDate(System.currentTimeMillis() - 1000);
        train.day = dayOfMonth;
        train.month = monthOfYear;
        train.year = year;

        // monthOfYear is zero-based, so day 5 of month index 2 shows as '5-3-' plus the year,
        // while month keeps the value 2.
        train.dateField.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
    }
}
