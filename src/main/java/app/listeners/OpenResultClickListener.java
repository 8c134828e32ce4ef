/*
 * Saves the chosen quota and opens the matching seat result screen from the seat-class dialog.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import lanrotra.livetrainstatus.CurrentSeatQueryResult;
import lanrotra.livetrainstatus.SeatQueryResult;

public class OpenResultClickListener implements View.OnClickListener {
   public final SeatClassDialog owner;

   public OpenResultClickListener(SeatClassDialog owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      // A "tag" equal to "seat" opens SeatQueryResult; any other value, or none, opens
      // CurrentSeatQueryResult.
      Intent intent = owner.prefs.getString("tag", "").equals("seat") ? new Intent(owner.getActivity(), SeatQueryResult.class) : new Intent(owner.getActivity(), CurrentSeatQueryResult.class);
      SharedPreferences.Editor editor = owner.prefs.edit();
      String[] quotaValues = owner.quotaValues;
      // The quota spinner position indexes quotaValues, so the two must line up: position 2 stores
      // quotaValues[2].
      String quota = quotaValues[owner.quotaSpinner.getSelectedItemPosition()];
      // commit writes synchronously, so the "quata" value is saved before the next screen starts;
      // then the dialog is dismissed.
      editor.putString("quata", quota).commit();
      owner.startActivity(intent, null);
      owner.dismiss();
   }
}
