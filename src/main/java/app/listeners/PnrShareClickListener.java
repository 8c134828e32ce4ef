/*
 * Shares the current PNR status as plain text through the system chooser, building the body from
 * the owning activity's share message, booking text and chart text.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lanrotra.livetrainstatus.PnrStatusResult;

public class PnrShareClickListener implements View.OnClickListener{
    public final PnrStatusResult.FetchTask holder;
    public PnrShareClickListener(PnrStatusResult.FetchTask holder){
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Each part goes on its own line, followed by a fixed footer; the subject goes in
        // EXTRA_SUBJECT for apps that use one.
        String body = holder.owner.shareMessage + "\n" + holder.owner.bookingText + "\n" + holder.owner.chartText
                + "\nSend from:Railway App\ndownload http://play.google.com/store/apps/details?id=lanrotra.livetrainstatus";
        String sub = "Indain isorailways  App";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        holder.owner.startActivity(Intent.createChooser(sendIntent, "Send PNR status"));
    }
}
