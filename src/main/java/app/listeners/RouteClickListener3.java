/*
 * Click handler that saves a 'name-code' label for one adapter row under the 'traincode'
 * preference, then opens the route result screen without extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.RouteResult;

public class RouteClickListener3 implements View.OnClickListener {

    public final int position;
    public final TrainAdapter adapter;

    public RouteClickListener3(TrainAdapter trainAdapter, int position) {
        this.adapter = trainAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i=new Intent(adapter.context, RouteResult.class);

        {
            // With stationname 'Express' and traincode '12345', the stored value is
            // 'Express-12345'. commit writes it synchronously before the screen is started.
            adapter.prefs.edit().putString("traincode",adapter.trainList.get(position).get("stationname")+"-"+adapter.trainList.get(position).get("traincode")).commit();
        }
        adapter.context.startActivity(i);

    }
}
