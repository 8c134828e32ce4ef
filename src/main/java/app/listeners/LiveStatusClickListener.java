/*
 * Opens LiveStatusRsult for the train shown on the PNR screen, passing it as "name - number" in
 * the "src" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.LiveStatusRsult;
import lanrotra.livetrainstatus.PnrStatusResult;

public  class LiveStatusClickListener implements View.OnClickListener{
    public final PnrStatusResult.FetchTask holder;
    public LiveStatusClickListener(PnrStatusResult.FetchTask holder){
        this.holder=holder;
    }
    @Override
    public void onClick(View view) {
        String tcode = null;
        // Asterisks are stripped from the number, and if that step throws, the number is only
        // trimmed; name "Express " with number " 12345* " gives "Express - 12345".
        try {
            tcode = holder.owner.trainNumber.replace("*", "").trim();
        } catch (Exception e) {
            tcode = holder.owner.trainNumber.trim();
        }
        Intent intent = new Intent(holder.owner,LiveStatusRsult.class);
        intent.putExtra("src", holder.owner.trainName.trim() + " - "
                + tcode);
        holder.owner.startActivity(intent);
    }
}
