/*
 * Handles a tap on a fare list row. It reads the row's train, source and destination text and
 * splits each at its last dash into a code, plus a name for the train. It saves these, the
 * enquiry's selected date and the seat flags to the enquiry's preferences, then opens the fare
 * result screen with the three codes as extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.common.ActivityHelper;
import lanrotra.livetrainstatus.FareEnquiry;
import lanrotra.livetrainstatus.FareEnquiryResult;

public class FareStationClickListener implements AdapterView.OnItemClickListener {
    public final FareEnquiry enquiry;
    public final ArrayList rows;

    public FareStationClickListener(FareEnquiry enquiry, ArrayList rows) {
        this.enquiry = enquiry;
        this.rows = rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // Each row is a list whose element 1 is the source, 2 the destination and 3 the train,
        // each ending in "- CODE".
        String train_full = (String) ((ArrayList)
                rows.get(position))
                .get(3);
        String src_full = (String)
                ((ArrayList) rows.get(position))
                .get(1);
        String dst_full = (String)
                ((ArrayList) rows.get(position))
                .get(2);
        
        String src_code = src_full.substring(src_full.lastIndexOf("-") + 1, src_full.length()).trim();
        String dst_code = dst_full.substring(dst_full.lastIndexOf("-") + 1, dst_full.length()).trim();
        String train_code = train_full.substring(train_full.lastIndexOf("-") + 1, train_full.length()).trim();
        // The name is everything before the last dash, so "Some Express - 12963" gives the name
        // "Some Express" and the code "12963". Train text with no dash makes substring(0, -1)
        // throw.
        String train_name = train_full.substring(0, train_full.lastIndexOf("-")).trim();
        
        ActivityHelper.putString(enquiry.prefs, "srccode", src_code);
        ActivityHelper.putString(enquiry.prefs, "dstcode", dst_code);
        ActivityHelper.putString(enquiry.prefs, "traincode", train_code);
        ActivityHelper.putString(enquiry.prefs, "trainname", train_name);
        enquiry.prefs.edit().putString("day", String.valueOf(FareEnquiry.getDay(enquiry))).commit();
        // The stored month is the enquiry's month plus one, so a returned 0 is stored as "1".
        enquiry.prefs.edit().putString("month", String.valueOf(FareEnquiry.getMonth(enquiry) + 1)).commit();
        enquiry.prefs.edit().putString("year", String.valueOf(FareEnquiry.getYear(enquiry))).commit();
        ActivityHelper.putString(enquiry.prefs, "withclass", "yes");
        enquiry.prefs.edit().putString("tag", "seat").commit();
        Intent it = new Intent(enquiry, FareEnquiryResult.class);
        it.putExtra("src_code", src_code.trim());
        it.putExtra("dst_code", dst_code.trim());
        it.putExtra("train_code", train_code.trim());
        enquiry.startActivity(it);
    }
}
