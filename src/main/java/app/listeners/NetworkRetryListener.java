/*
 * Handles Yes in the fragment's no-network dialog by running the connection check again. That
 * check either starts the load or shows the same dialog once more.
 */
package app.listeners;

import android.content.DialogInterface;

public class NetworkRetryListener implements DialogInterface.OnClickListener {
    public final CancelledTrainsFragment fragment;

    public NetworkRetryListener(CancelledTrainsFragment cancelledTrainsFragment) {
        this.fragment = cancelledTrainsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        this.fragment.checkConnectionAndLoad();
    }
}
