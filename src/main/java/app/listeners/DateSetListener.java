/*
 * Stores a picked date on the add-train screen and shows it in that screen's date field.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import lanrotra.livetrainstatus.AddTrainDetails;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {
   public final DatePickClick owner;

   public DateSetListener(DatePickClick owner) {
      this.owner = owner;
   }

   public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      // Set one second in the past so the current day stays selectable as the minimum.
      view.setMinDate(System.currentTimeMillis() - 1000L);
      AddTrainDetails.setDay(owner.details, dayOfMonth);
      AddTrainDetails.setMonth(owner.details, monthOfYear);
      AddTrainDetails.setYear(owner.details, year);
      // DatePicker months are zero-based, so the stored month is shown plus one: day 7, month 0
      // displays as "7-1-" followed by the year.
      AddTrainDetails.getDate(owner.details).setText(dayOfMonth + "-" + (AddTrainDetails.getMonth(owner.details) + 1) + "-" + year);
   }
}
