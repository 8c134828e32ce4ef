/*
 * Shows a fixed list of booking tips. A background AsyncTask appends every heading and bullet to
 * the tips list. onPostExecute, back on the UI thread, then binds that list to the ListView
 * through BookingTipsAdapter. The list on screen stays empty until the task finishes.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import app.trains.adapters.BookingTipsAdapter;

import app.common.ActivityHelper;

import java.util.ArrayList;

public class BookingTips extends AppCompatActivity {
    /**
     * Written only by TipsLoader's background work and handed to the adapter in onPostExecute.
     * Each activity instance starts with a new empty list, and onCreate starts one loader, so the
     * entries are added once per creation.
     */
    public ArrayList<String> tips = new ArrayList<String>();
    /**
     * Looked up in onPostExecute rather than in onCreate, so it stays null until the task
     * completes.
     */
    public ListView tipsList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up button finishes the activity; other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_tips);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Uses the same toolbar helper as the booking screens, with the title taken from the
        // train_qna string resource.
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.train_qna));

        // On API 11 and later the task runs on the thread pool executor; older versions use
        // execute. The empty-string argument is never read by doInBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new TipsLoader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "");
        } else {
            new TipsLoader().execute("");
        }
    }

    /**
     * The String result type carries nothing: doInBackground returns null, and onPostExecute does
     * not read it.
     */
    private class TipsLoader extends AsyncTask<String, Integer, String> {

        /**
         * Runs off the UI thread, only appends to tips and touches no views. AsyncTask makes these
         * writes visible to onPostExecute, so the adapter sees the complete list.
         */
        @Override
        public String doInBackground(String... params) {
            // Section titles start with the #HEADING# marker, and the other entries start with a
            // bullet character. The adapter receives them in this order as one flat list.
            tips.add("#HEADING# Tips for booking Tatkal tickets through IRCTC:");
            tips.add("\u2022 Tatkal reservations open at 10 am for AC class and at 11am for Non-AC class");
            tips.add("\u2022 Logging in parallelly using different browsers and more than one credentials for logging on to IRCTC website can increase your chances of getting a ticket.");
            tips.add("\u2022 Tatkal reservation normally opens 1 day in advance. It will open 2 days in advance if the train departs from your boarding station one day after it begins its journey.");
            tips.add("\u2022 You will need a valid ID card handy while making the reservation.");
            tips.add("\u2022 Save some time by entering passenger details before hand. Just press the booking button once it is time.");
            tips.add("\u2022 There tends to be an easier availability of berths in the 2AC compartments as compared to the 3AC compartments.");
            tips.add("\u2022 Make payments using net banking as it is the fastest mode of payment.");
            tips.add("\u2022 If you are not able to book Tatkal ticket for AC classes, you can try again at 11 am for Non-AC.");

            tips.add("#HEADING# Points to keep in mind while booking a train ticket:");
            tips.add("\u2022 Tatkal reservation normally opens 1 day in advance.");
            tips.add("\u2022 It will open 2 days in advance if the train departs from your boarding station one day after it begins its journey. Reservations open at 10am for AC class and at 11am for Non-AC class.");
            tips.add("\u2022 If the wait list on your desired route of travel is high, it is sometimes a good idea to start your journey 2-3 stops after the station you originally planned on boarding the train from. This way you may get confirmed tickets or a better waiting list, owing to the quota.");
            tips.add("\u2022 The IRCTC algorithm ensures that a female passenger above the age of 45 will be assigned a lower berth, even if the booking was initially in waitlist.");
            tips.add("\u2022 If the train departure time exceeds 12 midnight, then you should keep in mind to put the journey date as the next day.");
            tips.add("\u2022 Certain trains allow you to break your journey in half by letting you rest for up to 2 days at an intermediate station which is over 500 km away from the station where the journey originated.");
            tips.add("\u2022 If your start and end station are the same and you intend to take 4 to 8 stops on the way then you can opt for a circular journey ticket. This will help reduce your fare quite a bit.");

            tips.add("#HEADING# Know about train ticket and berth status:");
            tips.add("\u2022 The advance booking for Indian train ticket opens 120 days before the date of journey.");
            tips.add("\u2022 Tickets can be booked both offline at Passenger Reservation System (PRS) or online using the IRCTC website.");
            tips.add("\u2022 You may also book an i-ticket wherein the ticket is booked online and then couriered to the passenger.");
            tips.add("\u2022 All the tickets issued have the unique 10-digit PNR (Passenger Name Record).");
            tips.add("\u2022 The ticket also contains all the other journey details like train number, journey date, travel class, origin, destination, ticket status, berth details for confirmed tickets, passenger details etc.");
            tips.add("\u2022 A maximum of six passengers can travel in one ticket depending on the status of your ticket.");

            tips.add("#HEADING# Points to keep in mind while boarding the train:");
            tips.add("\u2022 Do not board a train unless you have a confirmed ticket and your name appears on the chart.");
            tips.add("\u2022 If your train is over 3 hours late, you are entitled to cancel the ticket and avail full refund, irrespective of the booking status.");
            tips.add("\u2022 It is mandatory to carry an original, valid identity proof while travelling on a train.");

            tips.add("#HEADING# The following can be your ticket status:");
            tips.add("\u2022 Waiting List (WL) : The wait list number determines the number of people who need to cancel their ticket in order for your booking to get confirmed.");
            tips.add("\u2022 Confirmed : Confirmed or available status means that your seat on the train is guaranteed and your name will appear on the final chart.");
            tips.add("\u2022 Reservation Against Cancellation (RAC) : This means you are entitled to half a berth on the train if you wish to board it. There are very high chances of an RAC ticket getting confirmed when the chart is prepared.");
            tips.add("\u2022 Remote Location Waiting List (RLWL) : means the ticket is issued for intermediate stations because usually these are the most important towns or cities on that particular route.");
            tips.add("\u2022 Pooled Quota Waiting List (PQWL) : is shared by several small stations. Pooled Quotas normally operate only from the originating station of a route, and there is only one Pooled Quota for the entire run.");
            tips.add("\u2022 Roadside Station Waiting List (RSWL) : is allotted when berths or seats are booked from the originating station for journeys up to the roadside station and distance restrictions may not apply.");
            tips.add("\u2022 RQWL : If a ticket is to be booked from an intermediate station to another intermediate station, and if it is not covered by any other quota.");
            tips.add("\u2022 CKWL : or Tatkal waiting list: For Tatkal tickets, the waiting list issued is CKWL. If Tatkal ticket goes up, it directly gets confirmed and doesn't go through RAC status.");

            return null;
        }

        @Override
        public void onPostExecute(String data) {
            // Runs on the UI thread, where finding the view and setting its adapter is allowed.
            super.onPostExecute(data);


            tipsList = (ListView) findViewById(R.id.lv_booking_tips);
            tipsList.setAdapter(new BookingTipsAdapter(BookingTips.this, tips));
        }
    }
}
