/*
 * Click handler in the more-options dialog that closes the dialog and opens the seat query result
 * screen for the selected row's train, source and destination codes. The row is the adapter's
 * trains map at the holder's position. The local database is opened for label lookups and closed
 * before the screen starts.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.SeatQueryResult;

public class SeatQueryClickListener implements View.OnClickListener {
    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public SeatQueryClickListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the dialog closes even if a later lookup throws.
        dialog.dismiss();

        String train = null, src = null, dst = null;
        DataAdapter myDb=new DataAdapter(holder.adapter.activity);
        myDb.createDatabase();
        myDb.open();

        // The row must hold 'traincode', 'srccode' and 'dstcode', since each value is trimmed on
        // read.
        train = holder.adapter.trains.get(holder.position).get("traincode").trim();
        src = holder.adapter.trains.get(holder.position).get("srccode").trim();
        dst = holder.adapter.trains.get(holder.position).get("dstcode").trim();

        // the names are looked up but only the codes are passed on
        myDb.getTrainLabel(holder.adapter.trains.get(holder.position).get("traincode").trim()).trim();
        String srcName = myDb.getStationName(holder.adapter.trains.get(holder.position).get("srccode")).trim() + " - " + holder.adapter.trains.get(holder.position).get("srccode").trim();
        String dstName = myDb.getStationName(holder.adapter.trains.get(holder.position).get("dstcode")).trim() + " - " + holder.adapter.trains.get(holder.position).get("dstcode").trim();
        // Closing here releases the database before the next activity takes over.
        myDb.close();

        Intent i = new Intent(holder.adapter.activity, SeatQueryResult.class);
        // Only the trimmed codes are sent, so 'src_code' carries the source code alone and not the
        // 'name - code' label built above.
        i.putExtra("src_code", src.trim());
        i.putExtra("dst_code", dst.trim());
        i.putExtra("train_code", train.trim());
        holder.adapter.activity.startActivity(i);
    }
}
