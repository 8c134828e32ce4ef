/*
 * Shows fixed refund rules in the booking-tips layout. onCreate fills rules with strings in
 * display order and hands the list to BookingTipsAdapter. Strings that begin with "#HEADING#" are
 * section titles, and the others are bullet points that begin with the bullet character; how each
 * kind is drawn is left to the adapter.
 */
package lanrotra.livetrainstatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import app.common.ActivityHelper;
import app.trains.adapters.BookingTipsAdapter;

import java.util.ArrayList;

/**
 * Refund rules for cancelled tickets, shown as a list of headings and points like BookingTips.
 */
public class RefundBookTicket extends AppCompatActivity {
    /**
     * Built anew for each activity instance, so rules are not added twice.
     */
    public ArrayList<String> rules = new ArrayList<String>();
    public ListView rulesList;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the booking-tips layout, which is why the list below is looked up as
        // lv_booking_tips.
        setContentView(R.layout.activity_booking_tips);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // setupToolbar returns the action bar, so the title is set on it only after the toolbar
        // has become the action bar.
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.refund_rules1));

        // The add order is the display order: each heading is followed by its own points.
        rules.add("#HEADING# Cancellation of confirmed tickets:");
        rules.add("\u2022 More than 48 hours before departure: a flat charge per passenger is kept (AC First/Executive Rs 240, AC 2 Tier/First Class Rs 200, AC 3 Tier/AC Chair Car/AC 3 Economy Rs 180, Sleeper Rs 120, Second Class Rs 60).");
        rules.add("\u2022 Between 48 and 12 hours before departure: 25% of the fare is kept, but not less than the flat charge.");
        rules.add("\u2022 Between 12 and 4 hours before departure: 50% of the fare is kept, but not less than the flat charge.");
        rules.add("\u2022 No refund is given for a confirmed ticket that is not cancelled or for which no TDR is filed up to 4 hours before departure.");

        rules.add("#HEADING# RAC and waitlisted tickets:");
        rules.add("\u2022 RAC and waitlisted tickets can be cancelled up to 30 minutes before departure; the fare less a clerkage charge is refunded.");
        rules.add("\u2022 E-tickets that remain fully waitlisted after charting are cancelled automatically and the fare less clerkage is refunded to the account used for booking.");

        rules.add("#HEADING# Tatkal tickets:");
        rules.add("\u2022 No refund is given on cancellation of a confirmed Tatkal ticket.");
        rules.add("\u2022 Waitlisted Tatkal tickets are refunded as per the normal rules for waitlisted tickets.");

        rules.add("#HEADING# Full refund:");
        rules.add("\u2022 If the train is cancelled, the full fare is refunded.");
        rules.add("\u2022 If the train runs more than 3 hours late and the passenger does not travel, the full fare is refunded when the ticket is cancelled or a TDR is filed before the actual departure.");
        rules.add("\u2022 If the train is diverted and the passenger does not travel, the full fare is refunded.");

        rulesList = (ListView) findViewById(R.id.lv_booking_tips);
        // The adapter gets this activity and the filled list itself.
        rulesList.setAdapter(new BookingTipsAdapter(RefundBookTicket.this, rules));
    }
}
