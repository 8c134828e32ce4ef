/*
 * Click handler for one row of the train adapter that opens the live status screen for that row's
 * train.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;

public class LiveStatusClickListener2 implements View.OnClickListener {

    public final TrainAdapter adapter;
    public final int position;
    public LiveStatusClickListener2(TrainAdapter trainAdapter, int position) {
        this.adapter = trainAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i=new Intent(adapter.context, LiveStatusRsult.class);
        // The row map's 'traincode' value travels under the 'src' key. position is fixed when the
        // listener is built, so it must match the row it is attached to.
        i.putExtra("src",adapter.trainList.get(position).get("traincode"));
        adapter.context.startActivity(i);

    }
}
