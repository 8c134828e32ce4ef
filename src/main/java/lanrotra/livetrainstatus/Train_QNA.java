/*
 * Shows a fixed list of questions and answers about waitlisted, RAC and Tatkal tickets, refunds
 * and chart preparation. onCreate sets the layout and the toolbar, then starts QnaLoadTask. The
 * task builds the entries on a background thread into the activity's qna list. Back on the main
 * thread, onPostExecute finds the list view and hands qna to a QnaAdapter. No network or storage
 * is involved: every text is a literal in doInBackground.
 */
package lanrotra.livetrainstatus;

import android.support.v7.app.AppCompatActivity;
import app.common.ActivityHelper;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import app.trains.adapters.QnaAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class Train_QNA extends AppCompatActivity {

    public ListView qnaList;
    /**
     * Created with the activity and filled only by QnaLoadTask. The adapter receives this same
     * list, so it must be complete before onPostExecute binds it.
     */
    public ArrayList<HashMap<String, String>> qna = new ArrayList<HashMap<String, String>>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Builds the entries off the main thread and binds the view on it. It returns no result, and
     * all its output goes through qna.
     */
    private class QnaLoadTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... objects) {

            // que is the map under construction. Each later question is passed to ActivityHelper.nextEntry
            // together with qna and the current map. The map that call returns then receives the
            // matching answer under "ans", so each question is paired with the answer written
            // right after it.
            HashMap<String,String> que = new HashMap<String, String>();
            // Every entry uses the keys "ques" and "ans", and these maps are what QnaAdapter
            // receives.
            que.put("ques","If I have a ticket with either RLWL17/ WL7 or GNWL15 / WL12 status on my ticket, what does it mean?");
            que.put("ans","It simply means that out of 17, 10 passengers have cancelled their tickets, and hence the number 7 (latter). Your ticket will only get confirmed if 7 more passengers who have already booked their tickets, happen to cancel them. Same goes for GNWL15/12 except that it falls under the general waiting list.");
            que = ActivityHelper.nextEntry(qna,que,"ques","I have a waitlisted ticket with multiple passengers. If at least one of the passengers' tickets gets confirmed (partially confirmed ticket), are the other passengers (with status for example, WL 1) allowed to board the train?");
            que.put("ans","You can only board the train provided at least one passenger's status is confirmed/RAC. However, all passengers on the same ticket are allowed to travel, even if their status is showing waiting.");
            que = ActivityHelper.nextEntry(qna,que,"ques","I have booked a ticket online on IRCTC with WL status, will it automatically get cancelled if it doesn't get confirmed?");
            que.put("ans","After the chart is prepared, if the ticket booked online still remains waitlisted then it automatically gets cancelled. And this is applicable for both Tatkal and general tickets.");
            que = ActivityHelper.nextEntry(qna,que,"ques","My status is not confirmed. Can I still board trains like Rajdhani?");
            que.put("ans","We strongly recommend you DO NOT board a train if your ticket is not confirmed. Also, you cannot board trains like Shatabdi, Rajdhani, Duronto, and Garib Rath with a waitlisted ticket. However, in case of an emergency, please go to the station master and get permission from him.");
            que = ActivityHelper.nextEntry(qna,que,"ques","I have a waitlisted ticket (WL 12, WL 13, WL 14, WL 15). What are the chances of confirmation of my ticket?");
            que.put("ans","Check your current PNR status and confirmation of your ticket on the Indian Railway app. We have recently added a new feature that will tell you the chances of confirmation for a waitlisted ticket.");
            que = ActivityHelper.nextEntry(qna,que,"ques","I booked a ticket with PNR status WL 50, and the current status is \"confirmed\", but I cannot find my seat number anywhere. Is my ticket confirmed?");
            que.put("ans","Yes, your ticket is confirmed. It's only after the chart is prepared that you'll get your berth details (happens a few hours before the train departs).");
            que = ActivityHelper.nextEntry(qna,que,"ques","Out of GNWL, CKWL, RLWL, RSWL, RQWL or PQWL, which status tickets get confirmed easily?");
            que.put("ans","Please refer to the Train Facts feature for the meaning of these statuses. However, GNWL statuses have the most chances for confirmation while RQWL status have the least.");
            que = ActivityHelper.nextEntry(qna,que,"ques","My reservation status is \"RAC\", does it mean that my seat has been confirmed?");
            que.put("ans","RAC simply means \"Reservation Against Cancellation\". It entitles you for a half-berth in the train (sidelower).However, generally most RAC tickets get confirmed and a passenger is allotted a full-berth. This is also valid for trains like Rajdhani and Duronto. E-tickets with this status are also valid tickets.");
            que = ActivityHelper.nextEntry(qna,que,"ques","What is chart preparation in Indian Railways?");
            que.put("ans","Two to four hours before the departure of a train, Indian Railways releases a list of all the passengers with their actual seat numbers. In this chart, all the waitlisted and RAC statuses are confirmed. You cannot board a train if your name is not in the chart. However, if your ticket is confirmed and you still can’t see your name in the chart, consult the TTE before boarding the train.");
            que = ActivityHelper.nextEntry(qna,que,"ques","What is \"VIKALP--Alternate Train Accommodation Scheme\"?");
            que.put("ans","The Indian Railways has come up with a new scheme called \"VIKALP--Alternate Train Accommodation Scheme\"to provide waitlisted passengers with confirmed accommodation in alternate trains. Moreover, the scheme aims at making an optimal use of the available accommodation. The scheme is running on Delhi-Jammu and Delhi-Lucknow sectors since November 1, 2015.");
            que = ActivityHelper.nextEntry(qna,que,"ques","I have a waiting list Tatkal ticket. What are the chances of this getting confirmed?");
            que.put("ans","Since Tatkal tickets are bought by people who have sudden and urgent travel plans, the chances of them getting confirmed are low. Hence, it is advisable to always buy confirmed tickets.");
            que = ActivityHelper.nextEntry(qna,que,"ques","Can \"Tatkal waiting list\" ticket be cancelled?");
            que.put("ans","Yes, \"Tatkal waiting list ticket\" can be cancelled (both quota and general). Now, one can also get 50% refund depending on the time frame.");
            que = ActivityHelper.nextEntry(qna,que,"ques","How to ensure quick payment while booking a Tatkal ticket on IRCTC?");
            que.put("ans","Booking a Tatkal ticket is all about making a swift transaction. So if you can complete your payment quickly through Internet banking then you stand a good chance of getting a Tatkal ticket.");
            que = ActivityHelper.nextEntry(qna,que,"ques","I have a general quota ticket in waitlisted status. What are the chances of it getting confirmed or should I buy a tatkal ticket?");
            que.put("ans","The Indian Railway app is your perfect answer. The PNR prediction feature in the app will tell you the chances of the ticket getting confirmed and then you can decide accordingly.");
            que = ActivityHelper.nextEntry(qna,que,"ques","What is premium Tatkal quota?");
            que.put("ans","Around 50% of Tatkal tickets are sold under premium Tatkal quota for 80 selected trains such as Mumbai-Delhi Rajdhani and Vaishali Express. In case of premium Tatkal quota tickets, the price increases with demand and only online booking is allowed for the same.");
            que = ActivityHelper.nextEntry(qna,que,"ques","Can one get a refund on Tatkal ticket if the train is running late?");
            que.put("ans","In case of the train running late by more than 3 hours one can cancel a Tatkal ticket and get full refund. All you need to do is file TDR before departure of the train to avail full refund in case of e-tickets.");
            que = ActivityHelper.nextEntry(qna,que,"ques","What is the time frame to get refund after filing TDR?");
            que.put("ans","Usually it takes 4 to 8 working days days to get the refund amount.");
            // The final map, holding the last question and its answer, is added to qna here
            // directly.
            qna.add(que);
            // Nothing is returned; onPostExecute reads qna instead.
            return null;
        }

        @Override
        public void onPostExecute(String o) {
            super.onPostExecute(o);
            // The list view is looked up here rather than in onCreate. This works because onCreate
            // has already set activity_train_qn as the content view.
            qnaList = (ListView)findViewById(R.id.lv_qna);
            // QnaAdapter is given the activity and the shared qna list, after the background work
            // has finished.
            qnaList.setAdapter(new QnaAdapter(Train_QNA.this,qna));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the task starts, because onPostExecute finds lv_qna
        // in it.
        setContentView(R.layout.activity_train_qn);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title comes from the train_qna string resource.
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.train_qna));
        // From Honeycomb on, the thread pool executor keeps the task from queueing behind other
        // serial tasks. Older versions use plain execute.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new QnaLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        else
            new QnaLoadTask().execute("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the screen and reports the item as handled; other items fall through to
            // the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
