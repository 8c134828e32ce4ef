/*
 * Shows a fare result for the enquiry passed in the intent extras. onCreate splits each "name -
 * code" extra into its name and code, pads single-digit day and month values, and builds a GET URL
 * from the train number, a dd-mm-yyyy date, the station codes, the class and the quota. fetchFares
 * then requests that URL as JSON through AndroidNetworking, with FareDetailsCallback handling the
 * reply, or asks the user to connect when neither mobile data nor Wi-Fi is up. The active flag,
 * set true in onResume and false in onPause, is exposed through isActive so other classes can tell
 * whether the screen is in the foreground.
 */
package lanrotra.livetrainstatus;

import android.annotation.SuppressLint;
import app.common.ActivityHelper;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.listeners.AppMainActivity;
import app.listeners.FareDetailsCallback;
import app.listeners.TrainFareCloseListener;
import app.listeners.TrainFareRefreshListener;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainFareDetails extends AppMainActivity
{


    public TextView trainNameView;
    public TextView fromView;
    public TextView toView;
    public AVLoadingIndicatorView progressBar;
    public String trainNameNo;
    public String source;
    public String sourceName;
    public String destination;
    public String destName;
    public String day;
    public String month;
    public String year;
    public String travelClass;
    public String quota;
    public boolean active = true;
    public String trainNumber;
    public String sourceCode;
    public String destCode;

    public ArrayList<HashMap<String, String>> fareList = new ArrayList<>();
    /**
     * Built once in onCreate and reused by each call to fetchFares.
     */
    public String fetchUrl = null;

    /**
     * Static accessor that other classes call with this activity to check whether it is between
     * onResume and onPause.
     */
    public static boolean isActive(TrainFareDetails trainFareDetails)
    {
        return trainFareDetails.active;
    }

    /**
     * Counts only mobile data and Wi-Fi as connected; any other network type leads to the dialog.
     */
    @SuppressLint("NewApi")
    public void fetchFares()
    {

        boolean isConnected = false;

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean mobileConnected = false, wifiConnected = false;
            if (mobileInfo != null) {
                mobileConnected = mobileInfo.isConnected();
            }
            if (wifiInfo != null) {
                wifiConnected = wifiInfo.isConnected();
            }
            isConnected = (mobileConnected || wifiConnected);
        }


        if (isConnected) {
            progressBar.setVisibility(View.VISIBLE);
            ANRequest.GetRequestBuilder req = AndroidNetworking.get(fetchUrl);
            req.setPriority(Priority.HIGH);
            // The response is handled by FareDetailsCallback, which holds this activity.
            req.build().getAsJSONObject(new FareDetailsCallback(this));
        } else {
            // The dialog cannot be dismissed without a choice: "Yes" goes to
            // TrainFareRefreshListener and "No" to TrainFareCloseListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(TrainFareDetails.this);
            builder.setMessage("Unable to reach network\n\nplease connect your device to internet?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new TrainFareRefreshListener(this))
                    .setNegativeButton("No", new TrainFareCloseListener(this));
            AlertDialog alert = builder.create();

            alert.show();
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train_fare_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.fare_enquiry1));

        fromView = (TextView) findViewById(R.id.from);
        toView = (TextView) findViewById(R.id.to);
        trainNameView = (TextView) findViewById(R.id.train_name_code);

        progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);

        trainNameNo = getIntent().getStringExtra("train_name_no");
        source = getIntent().getStringExtra("src");
        destination = getIntent().getStringExtra("dst");
        day = getIntent().getStringExtra("day");
        month = getIntent().getStringExtra("month");
        year = getIntent().getStringExtra("year");
        travelClass = getIntent().getStringExtra("class");
        quota = getIntent().getStringExtra("quota");


        // A single digit gets a leading zero, so "7" becomes "07" for the date parameter.
        if (Integer.parseInt(day) < 10) {
            day = "0" + day;
        }

        if (Integer.parseInt(month) < 10) {
            month = "0" + month;
        }

        //train number
        String trainName;
        // For "Name - 1234", the name is "Name" and the number "1234"; the text must contain a
        // '-'.
        trainName = trainNameNo.substring(0, trainNameNo.lastIndexOf("-")).trim();
        trainNumber = trainNameNo.substring(trainNameNo.lastIndexOf("-") + 1, trainNameNo.length()).trim();

        //source name/code

        sourceCode = source.substring(source.lastIndexOf("-") + 1, source.length());

        //destination name/code

        destCode = destination.substring(destination.lastIndexOf("-") + 1, destination.length());


        // The names are not trimmed, so they keep the space before the '-'; the codes are trimmed
        // when the URL is built.
        sourceName = source.substring(0, source.lastIndexOf("-"));
        destName = destination.substring(0, destination.lastIndexOf("-"));

        fromView.setText(sourceName);

        toView.setText(destName);


        trainNameView.setText(trainNameNo);


        // The base URL comes from the "link_fare_details" preference, with a built-in default when
        // it is unset.
        fetchUrl = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE).getString("link_fare_details", "http://api.indianrails.in/fare") + "?trainNo=" + trainNumber.trim() + "&dt=" + day.trim() + "-" + month.trim()
                + "-" + year.trim() + "&sourceStation=" + sourceCode.trim() + "&destinationStation=" + destCode.trim()
                + "&class=" + travelClass.trim() + "&quota=" + quota.trim();


        fetchFares();


    }

    public void onStart()
    {
        super.onStart();
    }

    public void onPause()
    {

        // Cleared before the superclass call, so isActive reports false from here on.
        active = false;
        super.onPause();
    }

    public void onResume()
    {

        active = true;
        super.onResume();
    }

    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {


        super.onDestroy();
    }
}
