/*
 * Dialog button handler that finishes the activity hosting the given fragment, whichever button
 * was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogFinishListener implements DialogInterface.OnClickListener {
    public final CancelledTrainsFragment fragment;

    public DialogFinishListener(CancelledTrainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // getActivity is null once the fragment is detached, so the fragment must still be
        // attached when the button fires.
        fragment.getActivity().finish();
    }
}
