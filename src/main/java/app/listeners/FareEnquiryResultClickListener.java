/*
 * Click handler in the more-options dialog that closes the dialog and opens the fare result screen
 * for the selected row. The row is the adapter's trains entry at the holder's position, a map read
 * by the keys 'traincode', 'srccode' and 'dstcode'. The local database is opened for name lookups
 * and closed before the screen starts.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.train.data.DataAdapter;
import lanrotra.livetrainstatus.FareEnquiryResult;

public class FareEnquiryResultClickListener implements View.OnClickListener {
    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public FareEnquiryResultClickListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog is already gone if a later step throws.
        dialog.dismiss();

        String train = null, src = null, dst = null;
        DataAdapter myDb=new DataAdapter(holder.adapter.activity);
        myDb.createDatabase();
        myDb.open();

        // All three keys must be present in the row map, because each value is trimmed as it is
        // read.
        train = holder.adapter.trains.get(holder.position).get("traincode").trim();
        src = holder.adapter.trains.get(holder.position).get("srccode").trim();
        dst = holder.adapter.trains.get(holder.position).get("dstcode").trim();

        // the names are looked up but only the codes are passed on
        myDb.getTrainLabel(holder.adapter.trains.get(holder.position).get("traincode").trim()).trim();
        String srcName = myDb.getStationName(holder.adapter.trains.get(holder.position).get("srccode")).trim() + " - " + holder.adapter.trains.get(holder.position).get("srccode").trim();
        String dstName = myDb.getStationName(holder.adapter.trains.get(holder.position).get("dstcode")).trim() + " - " + holder.adapter.trains.get(holder.position).get("dstcode").trim();
        // Closes the database before control moves to the next activity.
        myDb.close();

        Intent i = new Intent(holder.adapter.activity, FareEnquiryResult.class);
        // The extras carry the bare codes only, trimmed again, so 'src_code' gets the row's source
        // code rather than the 'name - code' label built above.
        i.putExtra("src_code", src.trim());
        i.putExtra("dst_code", dst.trim());
        i.putExtra("train_code", train.trim());
        holder.adapter.activity.startActivity(i);
    }
}
