package app.listeners;

import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Trainresult;

/**
 * Shows the popup menu anchored at the tapped view, with the activity as its item handler.
 */
public class TrainresultMenuClickListener implements View.OnClickListener {
   public final Trainresult.TrainSearchTask holder;

   public TrainresultMenuClickListener(Trainresult.TrainSearchTask holder) {
      this.holder = holder;
   }

   public void onClick(View v) {
      a.b.i.h.Ia popup = new a.b.i.h.Ia(this.holder.activity, v);
      popup.d = this.holder.activity;
      (new a.b.i.g.f_2(popup.a_5)).inflate(R.menu.popup_menu, popup.b);
      popup.c.d();
   }
}
