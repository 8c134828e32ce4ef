/*
 * Dialog button handler that makes the given RouteListFragment check the connection and load
 * again, whatever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public class RetryClick implements DialogInterface.OnClickListener {

    public final RouteListFragment fragment;

    public RetryClick(RouteListFragment origin) {
        this.fragment = origin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.checkConnectionAndLoad();
    }
}
