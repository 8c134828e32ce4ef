/*
 * Closes the activity owned by the given search task when any button of its dialog is pressed; the
 * button index is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import lanrotra.livetrainstatus.Trainresult;

public class DialogFinishListener2 implements DialogInterface.OnClickListener {
   public final Trainresult.TrainSearchTask holder;

   public DialogFinishListener2(Trainresult.TrainSearchTask holder) {
      this.holder = holder;
   }

   public void onClick(DialogInterface dialog, int which) {
      this.holder.activity.finish();
   }
}
