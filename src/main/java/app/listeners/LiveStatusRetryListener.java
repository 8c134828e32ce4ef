/*
 * Dialog button handler that asks LiveStatusResult123 to check the connection and load again; an
 * IOException from that call is only printed, and the user gets no message.
 */
package app.listeners;

import android.content.DialogInterface;

import java.io.IOException;

import lanrotra.livetrainstatus.LiveStatusResult123;

public class LiveStatusRetryListener implements DialogInterface.OnClickListener {
    public final LiveStatusResult123 result;

    public LiveStatusRetryListener(LiveStatusResult123 result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            result.checkConnectionAndLoad();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
