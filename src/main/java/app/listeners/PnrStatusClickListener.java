/*
 * Opens the PNR result screen for the tapped row, passing the list element at the adapter position
 * under the "pnr" extra. The list order must match the adapter's rows.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import lanrotra.livetrainstatus.PnrStatus;
import lanrotra.livetrainstatus.PnrStatusResult;

public class PnrStatusClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final PnrStatus pnrStatus;
    public final ArrayList pnrList;

    public PnrStatusClickListener(PnrStatus pnrStatus, ArrayList pnrList) {
        this.pnrStatus = pnrStatus;
        this.pnrList = pnrList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(pnrStatus, PnrStatusResult.class);
        // The element is cast to String, so it must be a String.
        String pnr = ((String) pnrList.get(position)).toString();
        intent.putExtra("pnr", pnr);
        pnrStatus.startActivity(intent);
    }
}
