/*
 * Dialog button handler that finishes the activity hosting the given RouteListFragment, ignoring
 * which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public class FinishDialogClick implements DialogInterface.OnClickListener {

    public final RouteListFragment fragment;

    public FinishDialogClick(RouteListFragment origin) {
        this.fragment = origin;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.getActivity().finish();
    }
}
