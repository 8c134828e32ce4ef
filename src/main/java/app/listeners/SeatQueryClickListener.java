package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import core.data.db.DatabaseHelper;
import lanrotra.livetrainstatus.SeatQueryResult;

/**
 * Closes the options dialog and opens seat availability for the selected train, passing only the
 * train, source and destination codes.
 */
public class SeatQueryClickListener implements View.OnClickListener {
    public final MoreOptionsClickListener holder;
    public final Dialog dialog;

    public SeatQueryClickListener(MoreOptionsClickListener holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so that it does not stay on screen behind the new
        // activity.
        dialog.dismiss();

        String train = null, src = null, dst = null;
        DatabaseHelper myDb=new DatabaseHelper(holder.owner.context);
        myDb.createDatabase();
        myDb.openDatabase();

        // The row at holder.position must contain the keys traincode, srccode and dstcode; if any
        // of them is missing, trim() throws.
        train = holder.owner.trainList.get(holder.position).get("traincode").trim();
        src = holder.owner.trainList.get(holder.position).get("srccode").trim();
        dst = holder.owner.trainList.get(holder.position).get("dstcode").trim();

        // the names are looked up but only the codes are passed on
        myDb.getTrainName(holder.owner.trainList.get(holder.position).get("traincode").trim()).trim();
        String srcName = myDb.getStationName(holder.owner.trainList.get(holder.position).get("srccode")).trim() + " - " + holder.owner.trainList.get(holder.position).get("srccode").trim();
        String dstName = myDb.getStationName(holder.owner.trainList.get(holder.position).get("dstcode")).trim() + " - " + holder.owner.trainList.get(holder.position).get("dstcode").trim();

        Intent i = new Intent(holder.owner.context, SeatQueryResult.class);
        // The trim() calls here repeat the trimming already done above, so they change nothing.
        i.putExtra("src_code", src.trim());
        i.putExtra("dst_code", dst.trim());
        i.putExtra("train_code", train.trim());
        holder.owner.context.startActivity(i);
    }
}
