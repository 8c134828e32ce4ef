/*
 * Dialog button handler that finishes the LiveStatusResult123 activity, whichever button index it
 * is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.LiveStatusResult123;

public class LiveStatusCloseListener2 implements DialogInterface.OnClickListener {
    public final LiveStatusResult123 result;

    public LiveStatusCloseListener2(LiveStatusResult123 result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.finish();
    }
}
