/*
 * Dialog button handler held by a RouteLoadTask. On press it makes the task's fragment check the
 * connection and load again.
 */
package app.listeners;

import android.content.DialogInterface;

public class HistoryRetryClick implements DialogInterface.OnClickListener {

    public final RouteListFragment.RouteLoadTask owner;

    public HistoryRetryClick(RouteListFragment.RouteLoadTask origin) {
        this.owner = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.checkConnectionAndLoad();

    }
}
