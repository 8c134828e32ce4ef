package app.listeners;

import android.app.AlertDialog;

import lanrotra.livetrainstatus.R;

/**
 * Connection-failure callback for location services; shows an error dialog whose only button
 * leaves the screen.
 */
public class LocationFailedListener implements c.f.b.a.e.a.e_2.c_2 {
    public final AlarmSetFragment owner;

    public LocationFailedListener(AlarmSetFragment owner){
        this.owner=owner;
    }
    @Override
    public void a(c.f.b.a.e.b_2 arg) {
        System.out.println("onConnectionFailed");
        AlertDialog.Builder builder = new AlertDialog.Builder(
                owner.c());
        builder.setTitle(owner.w().getString(R.string.error));
        builder.setMessage(owner.w().getString(R.string.msg_error_location));
        // A cancelable dialog can be dismissed with back without finishing the activity.
        builder.setCancelable(true);
        builder.setPositiveButton("Go Back",new ExitDialogListener(this));
        builder.show();
    }
}
