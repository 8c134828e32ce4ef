/*
 * Turns the seat popup's choices into a seat query. The class spinner text is mapped to a short
 * class code and the quota spinner position to a quota value; both are saved to the popup's
 * preferences. A result screen is then started and the popup closed. When the stored "tag" is
 * "seat", the target is SeatQueryResult with the class list and the stored codes; otherwise it is
 * CurrentSeatQueryResult with no extras.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import lanrotra.livetrainstatus.CurrentSeatQueryResult;
import lanrotra.livetrainstatus.SeatQueryResult;

import app.common.ActivityHelper;

public class SearchClickListener implements View.OnClickListener {

    public final SeatPopupFragment owner;

    public SearchClickListener(SeatPopupFragment seatPopupFragment) {
        owner = seatPopupFragment;
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        if (owner.prefs.getString("tag", "").equals("seat")) {
            intent = new Intent(owner.getActivity(), SeatQueryResult.class);
            intent.putStringArrayListExtra("class_array", owner.classes);
            intent.putExtra("src_code", owner.prefs.getString("srccode", "")).putExtra("dst_code", owner.prefs.getString("dstcode", "")).putExtra("train_code", owner.prefs.getString("traincode", ""));
        } else
            intent = new Intent(owner.getActivity(), CurrentSeatQueryResult.class);

        String cls = owner.classSpinner.getSelectedItem().toString();
        String codeVal;

        // Matching ignores case, so "third ac" gives 3A; any label not matched below falls back to
        // 2S.
        if (cls.equalsIgnoreCase("FIRST AC"))
            codeVal = "1A";

        else if (cls.equalsIgnoreCase("SECOND AC"))
            codeVal = "2A";

        else if (cls.equalsIgnoreCase("THIRD AC"))
            codeVal = "3A";

        else if (cls.equalsIgnoreCase("3 AC ECONOMY"))
            codeVal = "3E";

        else if (cls.equalsIgnoreCase("AC CHAIR CAR"))
            codeVal = "CC";

        else if (cls.equalsIgnoreCase("FIRST CLASS"))
            codeVal = "FC";

        else if (cls.equalsIgnoreCase("SLEEPER CLASS"))
            codeVal = "SL";

        else
            codeVal = "2S";

        ActivityHelper.putString(owner.prefs, "classopt", codeVal);
        SharedPreferences.Editor editor = owner.prefs.edit();

        // The spinner position indexes quotaValues, so the spinner's entries must be in the same
        // order as that array.
        String quotacode = owner.quotaValues[owner.quotaSpinner.getSelectedItemPosition()];

        editor.putString("quata", quotacode).commit();
        owner.startActivity(intent, null);
        owner.dismiss();

    }
}
