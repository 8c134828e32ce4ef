/*
 * Opens StationStatusResult for a tapped row, passing that row's entry from list as the "src"
 * extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.StationStatus;
import lanrotra.livetrainstatus.StationStatusResult;

public class StationItemClickListener implements AdapterView.OnItemClickListener {
    public final StationStatus status;
    public final ArrayList list;
    public StationItemClickListener(StationStatus status,ArrayList list){
        this.status=status;
        this.list=list;
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(status,StationStatusResult.class);
        // arg2 is the row position, so list must stay parallel to the rows; toString turns the
        // entry into the extra's text.
        intent.putExtra("src", list.get(arg2).toString());
        status.startActivity(intent);
    }
}
