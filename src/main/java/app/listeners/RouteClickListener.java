/*
 * Opens RouteResult for the train on the PNR screen. Before starting it, the train is saved under
 * the "traincode" preference key, which RouteItemClickListener and TrainItemClickListener also
 * write before they start RouteResult.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.PnrStatusResult;
import lanrotra.livetrainstatus.RouteResult;

public class RouteClickListener implements View.OnClickListener {
    public final PnrStatusResult.FetchTask holder;
    public RouteClickListener(PnrStatusResult.FetchTask holder){
        this.holder=holder;
    }
    @Override
    public void onClick(View view) {
        System.out.println(ActivityHelper.newBuilder("Train number:::::::::").append(holder.owner.trainName).append("-")
                .append(holder.owner.trainNumber).toString());
        Intent intent = new Intent(holder.owner, RouteResult.class);
        try {
            // commit writes synchronously, so the value is stored before the activity starts; the
            // saved form is "name-number" with asterisks removed, for example "Express-12345".
            holder.owner.prefs
                    .edit()
                    .putString("traincode", holder.owner.trainName.trim() + "-"
                            + holder.owner.trainNumber.replace("*", "").trim()).commit();
        } catch (Exception e) {
            // Runs only if stripping asterisks throws; the number is then just trimmed.
            holder.owner.prefs
                    .edit()
                    .putString("traincode",
                            holder.owner.trainName.trim() + "-" + holder.owner.trainNumber.trim())
                    .commit();
        }
        holder.owner.startActivity(intent);
    }
}
