/*
 * Opens a railway booking site's login page in a WebView and fills its forms by injecting
 * JavaScript each time a known page finishes loading. On the login page it enters the saved user
 * name and the password from the launching intent. On the home page it enters journey and
 * quick-book fields, and on the passenger page it enters each stored passenger's details. onCreate
 * fills prefs and the passengers list, and ResultPageClient reads both later. Pages are told apart
 * only by exact URL equality, so on any other URL the client only hides the loading indicator.
 */
package lanrotra.livetrainstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wang.avi.AVLoadingIndicatorView;

import app.listeners.AppMainActivity;
import app.listeners.BookTicketValueCallback;

import app.common.ObjectSerializer;
import app.common.ActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Apart from onCreate and onBackPressed, the lifecycle overrides only call through to the
 * superclass.
 */
public class BookTicketResult extends AppMainActivity {
    public WebView webView;
    /**
     * Opened in onCreate and read again on every finished page, so each fill uses the values
     * stored at that moment, not the values stored at launch.
     */
    public SharedPreferences prefs;
    public AVLoadingIndicatorView progressBar;
    /**
     * Holds one list per stored passenger, in key order. Entries 1 through 8 are read as name,
     * age, gender, food, berth, concession, ID card type and ID number when the passenger page
     * loads.
     */
    public ArrayList<ArrayList<String>> passengers = new ArrayList<ArrayList<String>>();

    // Escapes a value so it can be placed inside a single-quoted JavaScript string literal
    static String escapeJs(String value) {
        // Null is returned unchanged; it does not become an empty string.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again: O'Neil becomes O\'Neil, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Activity stopped
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's page history first; the superclass handling runs only
        // when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.book_ticket));

        prefs = getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE);
        getIntent().getBundleExtra("BUNDLE");

        try {
            // Passengers are stored under keys passenger1 to passengerN, where N comes from
            // passenger_count; when that key is absent N is 0 and nothing loads. A missing key is
            // skipped, so with only keys 1 and 3 the list holds two entries, at indices 0 and 1.
            // An exception stops the loop and keeps the passengers read so far.
            int PassengerCount = prefs.getInt("passenger_count", 0);
            for(int i = 1; i <= PassengerCount; i++) {
                if (prefs.contains("passenger" + i)) passengers.add((ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("passenger" + i, "")));
            }
        }catch (Exception e) {

        }

        try {
            webView = (WebView) findViewById(R.id.webView1);
            progressBar = (AVLoadingIndicatorView) findViewById(R.id.progressBar1);
            // All form filling happens in this client's onPageFinished, so the client must be set
            // before the first load.
            webView.setWebViewClient(new ResultPageClient());
            webView.setInitialScale(150);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // JavaScript must be enabled, or none of the scripts that ResultPageClient injects
            // would run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            webView.loadUrl("https://www.irctc.co.in/eticketing/loginHome.jsf");
            // Shown once the load starts; onPageFinished hides it.
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * An inner class, so it can reach the activity's prefs, passengers, progressBar and intent.
     */
    public class ResultPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden on every finished page, including pages that no branch below handles.
            progressBar.setVisibility(View.GONE);

            // Login page: fill in the stored user name and the password handed on from BookTicket,
            // and focus the captcha field
            if(url.equals("https://www.irctc.co.in/eticketing/loginHome.jsf")) {
                // The three statements are joined into one script so they run in order: user name,
                // then password, then focus on the captcha field.
                String javascript_fill = "javascript:document.getElementById('usernameId').value = '"+escapeJs(prefs.getString("username", "")) +"';";
                javascript_fill = javascript_fill +"document.getElementsByClassName('loginPassword')[0].value='"+escapeJs(getIntent().getStringExtra("password"))+"';";
                javascript_fill = javascript_fill +"document.getElementsByName('j_captcha')[0].focus();";

                // On API 19 and later the script runs through evaluateJavascript, and
                // BookTicketValueCallback receives its result. There the javascript: prefix parses
                // as a statement label, so the same string also works with loadUrl on older
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(javascript_fill, new BookTicketValueCallback(this));
                } else {
                    view.loadUrl(javascript_fill);
                }
            }

            // Home page: fill in the journey and switch to the quick book tab
            if(url.equals("https://www.irctc.co.in/eticketing/home")) {
                // Each field is set by its own javascript: URL, run one after another. The journey
                // search form gets source, destination and date first.
                String javascript_fill = String.format("javascript:(function(){document.getElementById('jpform:fromStation').value = '%s'})()", escapeJs(prefs.getString("Irctc_source", "")));
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('jpform:toStation').value = '%s'})()", escapeJs(prefs.getString("Irctc_dest", "")));
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('jpform:journeyDateInputDate').value = '%s'})()", escapeJs(prefs.getString("Irctc_date", "")));
                view.loadUrl(javascript_fill);
                // Swaps the tab headers: the journey tab header shows its inactive state and the
                // quick book header its active state, and the other header states are hidden.
                javascript_fill = String.format("javascript:(function(){document.getElementById('jbtab:header:inactive').style = '%s'})()", "display: table-cell;");
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('jbtab:header:active').style = '%s'})()", "display: none;");
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('jbtab:header:disabled').style = '%s'})()", "display: none;");
                view.loadUrl(javascript_fill);

                javascript_fill = String.format("javascript:(function(){document.getElementById('quickbookTab:header:inactive').style = '%s'})()", "display: none;");
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('quickbookTab:header:active').style = '%s'})()", "display: table-cell;");
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('quickbookTab:header:disabled').style = '%s'})()", "display: none;");
                view.loadUrl(javascript_fill);

                String train = prefs.getString("Irctc_trainno", "");
                // Keeps the trimmed text after the last hyphen, so "Some Train - 12345" gives
                // "12345". With no hyphen, lastIndexOf returns -1, the start index becomes 0, and
                // the whole string is kept, trimmed.
                train = train.substring(train.lastIndexOf("-")+1, train.length()).trim();

                // Hides the journey tab body and shows the quick book body, then fills the quick
                // book form with the same stored journey plus the train number.
                javascript_fill = String.format("javascript:(function(){document.getElementById('jbtab').style = '%s'})()", "display: none;");
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('quickbookTab').style = '%s'})()", "display: block;");
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('qbform:trainNUmber').value = '%s'})()", escapeJs(train));
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('qbform:fromStation').value = '%s'})()", escapeJs(prefs.getString("Irctc_source", "")));
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('qbform:toStation').value = '%s'})()", escapeJs(prefs.getString("Irctc_dest", "")));
                view.loadUrl(javascript_fill);
                javascript_fill = String.format("javascript:(function(){document.getElementById('qbform:qbJrnyDateInputDate').value = '%s'})()", escapeJs(prefs.getString("Irctc_date", "")));
                view.loadUrl(javascript_fill);

                // Selects the option whose value equals the stored class exactly. The index is
                // reset to 0 first, so with no match, including the empty default, the first
                // option stays selected.
                String val = escapeJs(prefs.getString("Irctc_class", ""));
                String TrainClass = String.format(" var sel = document.getElementById('qbform:class'); var val = '%s'; ", val)+
                        "sel.selectedIndex = 0; for(var i = 0, j = sel.options.length; i < j; ++i) { if(sel.options[i].value === val) { sel.selectedIndex = i; break;}}";
                javascript_fill = String.format("javascript:(function(){%s})()", TrainClass);
                view.loadUrl(javascript_fill);

                // Uses the same matching as for class, against the quota select.
                val = escapeJs(prefs.getString("Irctc_quota", ""));
                String Quota = String.format("var sel = document.getElementById('qbform:quota'); var val = '%s'; ", val)+
                        "sel.selectedIndex = 0;for(var i = 0, j = sel.options.length; i < j; ++i) { if(sel.options[i].value === val) { sel.selectedIndex = i; break;}}";
                javascript_fill = String.format("javascript:(function(){%s})()", Quota);
                view.loadUrl(javascript_fill);
            }
            // Passenger page: fill in the stored passenger details
            if(url.equals("https://www.irctc.co.in/eticketing/mainpage.jsf")) {
                String javascript_fill="";
                String javascript;
                // Maps the stored berth label to the select's option value, for example SIDE LOWER
                // to SL. A label not in the map gives null.
                HashMap<String, String> berthCodes = new HashMap<String, String>();
                berthCodes.put("LOWER", "LB");
                berthCodes.put("MIDDLE", "MB");
                berthCodes.put("UPPER", "UB");
                berthCodes.put("SIDE LOWER", "SL");
                berthCodes.put("SIDE UPPER", "SU");
                // Maps the ID card type labels stored per passenger to the select's option values,
                // for example Passport to PASSPORT.
                HashMap<String, String> idCardCodes = new HashMap<String, String>();
                idCardCodes.put("Select ID Card Type", "NULL_IDCARD");
                idCardCodes.put("Driving Licence", "DRIVING_LICENSE");
                idCardCodes.put("Passport", "PASSPORT");
                idCardCodes.put("PAN Card", "PANCARD");
                idCardCodes.put("Voter ID-Card", "VOTER_ICARD");
                idCardCodes.put("Govt Issued ID-Card", "GOVT_ICARD");
                idCardCodes.put("Student ID-Card", "STUDENT_ICARD");
                idCardCodes.put("Bank Passbook", "BANK_PASSBOOK");
                idCardCodes.put("Credit card with Photo", "CREDIT_CARD");
                idCardCodes.put("Aadhaar ID", "UNIQUE_ICARD");

                // Passenger i fills row i of the form, so the page must already show a row for
                // each stored passenger. Every stored list needs at least nine entries, since
                // entries up to index 8 are read.
                for(int i=0; i < passengers.size(); i++) {
                    // The name field is found by class, not by id: the script reads the name
                    // attribute of the i-th element with those classes and then uses it as an
                    // element id.
                    String PassengerName = String.format("document.getElementsByClassName('input-style1 psgn-name')[%d].name", i);
                    String PassengerName1 = String.format("javascript:(function(){var prop = %s; document.getElementById(prop).value = '%s'})()", PassengerName,escapeJs(passengers.get(i).get(1)));

                    view.loadUrl(PassengerName1);

                    PassengerName = String.format("addPassengerForm:psdetail:%d:psgnAge", i);
                    PassengerName1 = String.format("javascript:(function(){document.getElementById('%s').value = '%s'})()", PassengerName,escapeJs(passengers.get(i).get(2)));
                    view.loadUrl(PassengerName1);
                    PassengerName = String.format("addPassengerForm:psdetail:%d:psgnGender", i);
                    // Gender sets the option index, ignoring case: Male gives 2, Female gives 1,
                    // and anything else gives 3.
                    int selected;
                    if(passengers.get(i).get(3).equalsIgnoreCase("Male")) {
                        selected = 2;
                    }
                    else if (passengers.get(i).get(3).equalsIgnoreCase("Female")) {
                        selected = 1;
                    }
                    else
                    {
                        selected = 3;
                    }
                    PassengerName1 = String.format("javascript:(function(){document.getElementById('%s').selectedIndex = '%d'})()", PassengerName,selected);
                    view.loadUrl(PassengerName1);

                    String FoodValue = String.format("addPassengerForm:psdetail:%d:foodChoice",i);
                    // Food choice, ignoring case: Veg selects index 1, and anything else selects
                    // index 2.
                    if(passengers.get(i).get(4).equalsIgnoreCase("Veg")) {
                        selected = 1;
                    }
                    else {
                        selected = 2;
                    }
                    javascript_fill = String.format("javascript:(function(){document.getElementById('%s').selectedIndex = '%d'})()", FoodValue,selected);
                    view.loadUrl(javascript_fill);

                    FoodValue = String.format("document.getElementById('addPassengerForm:psdetail:%d:berthChoice')", i);
                    // Entry 5 is the berth label; UPPER, for example, becomes UB, which is then
                    // matched against the option values as for class and quota. A null from the
                    // map is formatted as the text null, so an unmapped label leaves the first
                    // option selected unless some option has that value.
                    String val = berthCodes.get(passengers.get(i).get(5));
                    javascript_fill = String.format("var sel = %s; var val = '%s'; ", FoodValue, val);
                    javascript_fill = javascript_fill + "sel.selectedIndex = 0; for(var i = 0, j = sel.options.length; i < j; ++i) { if(sel.options[i].value === val) { sel.selectedIndex = i;break;}}";
                    javascript = String.format("javascript:(function(){%s})()", javascript_fill);
                    view.loadUrl(javascript);


                    FoodValue = String.format("addPassengerForm:psdetail:%d:concessionOpt", i);
                    String value = "false";
                    // The concession box is checked only when entry 6 equals yes, ignoring case.
                    if(passengers.get(i).get(6).equalsIgnoreCase("yes")) {
                        value = "true";
                    }
                    javascript_fill = String.format("javascript:(function(){document.getElementById('%s').checked = %s})()", FoodValue,value);
                    view.loadUrl(javascript_fill);


                    FoodValue = String.format("document.getElementById('addPassengerForm:psdetail:%d:idCardType')", i);
                    // Entry 7 must match a map key exactly, case included; any other text gives
                    // null and is handled as for berth.
                    val = idCardCodes.get(passengers.get(i).get(7));
                    javascript_fill = String.format("var sel = %s; var val = '%s'; ", FoodValue, val);
                    javascript_fill = javascript_fill + "sel.selectedIndex = 0; for(var i = 0, j = sel.options.length; i < j; ++i) {if(sel.options[i].value === val) {sel.selectedIndex = i; break;}}";
                    javascript = String.format("javascript:(function () {%s})()", javascript_fill);
                    view.loadUrl(javascript);


                    FoodValue = String.format("addPassengerForm:psdetail:%d:idCardNumber", i);
                    // The ID number is free text like name and age, so it is escaped before going
                    // into the quoted literal.
                    val = escapeJs(passengers.get(i).get(8));
                    javascript_fill = String.format("document.getElementById('%s').value = '%s'", FoodValue, val);
                    javascript_fill = String.format("javascript:(function(){%s})()", javascript_fill);
                    view.loadUrl(javascript_fill);
                }
            }
        }
    }
}
