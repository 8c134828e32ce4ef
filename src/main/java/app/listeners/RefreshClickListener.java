/*
 * A dialog button handler that runs the live-status screen's connection check and load again. The
 * IOException the call declares is only printed, which leaves the screen as it was.
 */
package app.listeners;

import android.content.DialogInterface;

import java.io.IOException;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class RefreshClickListener implements DialogInterface.OnClickListener {
    public final LiveStatusRsult activity;

    public RefreshClickListener(LiveStatusRsult liveStatusRsult) {
        this.activity = liveStatusRsult;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            this.activity.checkConnectionAndLoad();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
