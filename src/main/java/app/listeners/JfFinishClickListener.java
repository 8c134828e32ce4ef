package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog button that closes the fare details activity.
 */
public class JfFinishClickListener implements DialogInterface.OnClickListener {
    public final FareDetailsCallback owner;
    public JfFinishClickListener(FareDetailsCallback owner){
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
