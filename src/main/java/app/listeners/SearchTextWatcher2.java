/*
 * Filters the platform-details list as the user types: each text change reads the whole search box
 * of the fetch task's outer screen and passes it to the adapter's filter.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.trains.adapters.PlatformDetailsAdapter;
import lanrotra.livetrainstatus.PlatformEnquiryDetails;

public class SearchTextWatcher2 implements TextWatcher {
	public final PlatformEnquiryDetails.PlatformFetchTask holder;
	public final PlatformDetailsAdapter outer;
	public SearchTextWatcher2(PlatformEnquiryDetails.PlatformFetchTask holder, PlatformDetailsAdapter these){
		this.holder = holder;
		this.outer = these;
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A null adapter skips filtering, and any exception thrown while reading or filtering is
		// swallowed.
		try{
			String filterText = holder.outer.searchEdit.getText().toString();
			if (outer != null) {
				outer.filter(filterText);
			}
		}
		catch (Exception e) {
		}
	}
}
