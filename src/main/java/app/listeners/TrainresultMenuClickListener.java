/*
 * Shows a popup menu anchored to the clicked view, with the search task's activity handling item
 * selections.
 */
package app.listeners;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import lanrotra.livetrainstatus.R;
import lanrotra.livetrainstatus.Trainresult;

public class TrainresultMenuClickListener implements View.OnClickListener {
   public final Trainresult.TrainSearchTask holder;

   public TrainresultMenuClickListener(Trainresult.TrainSearchTask holder) {
      this.holder = holder;
   }

   public void onClick(View v) {
      PopupMenu popup = new PopupMenu(this.holder.activity, v);
      // The activity serves as the PopupMenu item listener, set before the menu is shown.
      popup.setOnMenuItemClickListener(this.holder.activity);
      // Items come from R.menu.popup_menu, inflated into the popup's own menu.
      popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
      popup.show();
   }
}
