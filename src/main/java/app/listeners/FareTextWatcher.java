/*
 * Reacts to edits in the fare enquiry's train input by resetting the search fields and toggling
 * the source/destination block.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import lanrotra.livetrainstatus.FareEnquiry;

public class FareTextWatcher implements TextWatcher {
    public final FareEnquiry enquiry;

    public FareTextWatcher(FareEnquiry origin) {
        this.enquiry = origin;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The fields are reset when the trimmed text is blank. They are also reset on every edit
        // when fromClassExtra equals st in any letter case.
        if (s.toString().trim().isEmpty() || enquiry.fromClassExtra.equalsIgnoreCase("st")) {
            FareEnquiry.initSearchFields(enquiry);
        }
        // Whitespace-only text counts as empty, so typing only spaces hides the block.
        if (s.toString().trim().isEmpty()) {
            enquiry.trainSrcDstLayout.setVisibility(View.GONE);
        } else {
            enquiry.trainSrcDstLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
