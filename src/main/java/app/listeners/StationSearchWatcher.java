/*
 * Filters the search task's result list as the user types in its activity's search field.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import lanrotra.livetrainstatus.Trainresult;

public class StationSearchWatcher implements TextWatcher {
   public final Trainresult.TrainSearchTask holder;

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      try {
         // Reads the field itself rather than s, trimmed and lowercased: " ABC " becomes "abc".
         String query = this.holder.activity.searchField.getText().toString().trim().toLowerCase();
         // Skips filtering while the adapter is still null; any exception is caught so a filter
         // error does not propagate out of the watcher.
         if (this.holder.activity.adapter != null) {
            this.holder.activity.adapter.filterTrains(query);
         }
      } catch (Exception e) {
      }

   }

   public void afterTextChanged(Editable s) {
   }

   public StationSearchWatcher(Trainresult.TrainSearchTask holder) {
      this.holder = holder;
   }
}
