/*
 * Restarts the fare request when the refresh image of a FareEnquiryFragment is tapped. It builds a
 * new FareTask each time, because an AsyncTask instance can run only once.
 */
package app.home.nav;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

public class FareRefreshClickListener implements View.OnClickListener {

    public final FareEnquiryFragment fragment;

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.fragment.new FareTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
        }
    }

    public FareRefreshClickListener(FareEnquiryFragment fareEnquiryFragment) {
        fragment = fareEnquiryFragment;
    }
}
