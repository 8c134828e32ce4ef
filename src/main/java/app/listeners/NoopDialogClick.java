/*
 * Dialog button handler whose press does nothing. Its constructor argument is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

public class NoopDialogClick implements DialogInterface.OnClickListener {

    public NoopDialogClick(RouteListFragment.RouteLoadTask owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
