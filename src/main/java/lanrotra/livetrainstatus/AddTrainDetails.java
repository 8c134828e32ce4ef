/*
 * Gathers journey details (source, destination, train, class, quota and date) for a booking,
 * pre-filled from the values the last successful submit saved in shared preferences. Class, quota
 * and date are chosen through click listeners, and the text fields get clear-on-touch listeners.
 * Each of these listeners is given this activity and reaches its fields and its day/month/year
 * state through the static getters and setters. Every time the screen is created it shows a
 * warning dialog and starts TrainNamesLoader. A valid submit stores the details and opens
 * SelectPessenger, forwarding the password extra it received.
 */
package lanrotra.livetrainstatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import app.common.ActivityHelper;
import es.dmoral.toasty.Toasty;

import app.listeners.AddTrainClearTouchListener;
import app.listeners.AppMainActivity;
import app.listeners.ClassPickerClickListener;
import app.listeners.ClearFieldTouchListener2;
import app.listeners.ClearTextTouchListener5;
import app.listeners.DatePickClick;
import app.listeners.DismissClick;
import app.listeners.QuotaDialogClickListener;
import app.listeners.TrainNamesLoader;

import java.util.ArrayList;
import java.util.Calendar;

public class AddTrainDetails extends AppMainActivity {
    /**
     * The class and quota labels and their codes come from paired resource arrays. onCreate pairs
     * a label with the code at the same index (6 for class, 0 for quota).
     */
    public CharSequence[] classOptions;
    public CharSequence[] classValues;
    /**
     * Holds the class code that submit saves as Irctc_class. It is seeded from classValues[6] in
     * onCreate.
     */
    public String classcode = "";
    public Calendar calendar;
    public EditText classfield;
    public CharSequence[] quotaValues;
    public CharSequence[] quotas;
    public String quotacode = "";
    public SharedPreferences prefs;
    public EditText quota;
    public AutoCompleteTextView src;
    public AutoCompleteTextView dst;
    public EditText date;
    /**
     * Date state for the picker listener, set to today in onCreate. month keeps Calendar's
     * zero-based numbering, so 0 is January.
     */
    public int day, year, month;
    public AutoCompleteTextView train;

    public AddTrainDetails() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_train_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ActivityHelper.setupToolbar(this, toolbar, true, true).setTitle(getResources().getString(R.string.train_details));
        this.prefs = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        String[] class_arrays = getResources().getStringArray(R.array.class_arrays);
        String[] class_arrayValues = getResources().getStringArray(R.array.class_arrayValues);
        this.classOptions = class_arrays;
        this.classValues = class_arrayValues;
        String[] quota_seat_arrays = getResources().getStringArray(R.array.quota_seat_arrays);
        String[] quota_seat_arrayValues = getResources().getStringArray(R.array.quota_seat_arrayValues);
        this.quotas = quota_seat_arrays;
        this.quotaValues = quota_seat_arrayValues;
        this.src = (AutoCompleteTextView) findViewById(R.id.src);
        // Source, destination, train and date restore the last saved values. Each one stays empty
        // if nothing has been saved yet.
        this.src.setText(this.prefs.getString("Irctc_source", ""));
        this.src.setOnTouchListener(new ClearFieldTouchListener2(this));

        this.dst = (AutoCompleteTextView) findViewById(R.id.dst);
        this.dst.setText(this.prefs.getString("Irctc_dest", ""));
        this.dst.setOnTouchListener(new ClearTextTouchListener5(this));

        this.classfield = (EditText) findViewById(R.id.ETclass);
        // The default class is index 6 and the default quota is index 0. The class resource arrays
        // need at least seven entries, or this indexing throws ArrayIndexOutOfBoundsException.
        this.classfield.setText(this.classOptions[6]);
        this.classcode = (String) this.classValues[6];
        this.classfield.setOnClickListener(new ClassPickerClickListener(this));
        this.quota = (EditText) findViewById(R.id.quota);
        this.quota.setText(this.quotas[0]);
        this.quotacode = (String) this.quotaValues[0];
        this.quota.setOnClickListener(new QuotaDialogClickListener(this));
        this.train = (AutoCompleteTextView) findViewById(R.id.train);
        this.train.setText(this.prefs.getString("Irctc_trainno", ""));
        this.train.setOnTouchListener(new AddTrainClearTouchListener(this));
        this.date = (EditText) findViewById(R.id.date);
        this.date.setText(this.prefs.getString("Irctc_date", ""));
        this.date.setOnClickListener(new DatePickClick(this));
        this.calendar = Calendar.getInstance();
        this.year = this.calendar.get(Calendar.YEAR);
        this.month = this.calendar.get(Calendar.MONTH);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
        // Today's date is filled in only when no saved date was restored. Calendar.MONTH is
        // zero-based, so 1 is added for display. Day 5 with month index 2 shows as "5-3-" followed
        // by the year, with no zero padding.
        if (this.date.getText().toString().length() == 0) {
            this.date.setText(this.day + "-" + (this.month + 1) + "-" + this.year);
        }
        AlertDialog.Builder alert;
        // From Lollipop on, the dialog uses the platform Material alert overlay theme; older
        // versions use the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alert = new AlertDialog.Builder(this, android.R.style.ThemeOverlay_Material_Dialog_Alert);
        } else {
            alert = new AlertDialog.Builder(this);
        }
        // dialog params: title, message, positive button text and listener, icon
        alert.setTitle(getResources().getString(R.string.warning));
        alert.setMessage(getResources().getString(R.string.msg_search_train));
        DismissClick dismissClick = new DismissClick(this);
        alert.setPositiveButton(android.R.string.yes, dismissClick);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.show();

        // Started on every onCreate, including recreation, with an empty argument array.
        new TrainNamesLoader(this).execute(new Void[0]);
    }

    /**
     * The checks run in order and only the first failure is reported. First, source or destination
     * shorter than 2 characters; then a train shorter than 2 characters; then any of the three
     * lacking a "-". For example, a typed train "12345" passes the length check but falls to the
     * last warning.
     */
    public void submit(View view) {
        if (this.src.getText().toString().length() < 2 || this.dst.getText().toString().length() < 2) {
            Toasty.warning(this, getResources().getString(R.string.toast_sd_empty), Toast.LENGTH_LONG).show();
        } else if (this.train.getText().toString().length() < 2) {
            Toasty.warning(this, getResources().getString(R.string.toast_select_train_number), Toast.LENGTH_LONG).show();
        } else if (this.src.getText().toString().contains("-") && this.dst.getText().toString().contains("-") && this.train.getText().toString().contains("-")) {
            // Each value is committed in its own edit. onCreate reads back the train, source,
            // destination and date keys. Class and quota are stored as codes, not as the labels
            // shown.
            this.prefs.edit().putString("Irctc_trainno", this.train.getText().toString().trim()).commit();
            this.prefs.edit().putString("Irctc_source", this.src.getText().toString().trim()).commit();
            this.prefs.edit().putString("Irctc_dest", this.dst.getText().toString().trim()).commit();
            this.prefs.edit().putString("Irctc_class", this.classcode).commit();
            this.prefs.edit().putString("Irctc_quota", this.quotacode).commit();
            this.prefs.edit().putString("Irctc_date", this.date.getText().toString().trim()).commit();
            System.out.println(ActivityHelper.newBuilder("class name:::::::::").append(this.prefs.getString("Irctc_class", "")).toString());
            System.out.println(ActivityHelper.newBuilder("class quota:::::::::").append(this.prefs.getString("Irctc_quota", "")).toString());
            // The password extra this screen received is passed on unchanged and is never written
            // to preferences here.
            startActivity(new Intent(this, SelectPessenger.class).putExtra("password", getIntent().getStringExtra("password")));
        } else {
            Toasty.warning(this, getResources().getString(R.string.toast_select_train_sd_list), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each static setter stores its value and returns it. Together with the getters they let the
     * listeners read and change this activity's state.
     */
    public static int setMonth(AddTrainDetails details, int month) {
        details.month = month;
        return month;
    }

    public static AutoCompleteTextView getSrc(AddTrainDetails details) {
        return details.src;
    }

    public static int setYear(AddTrainDetails details, int year) {
        details.year = year;
        return year;
    }

    public static AutoCompleteTextView getDst(AddTrainDetails details) {
        return details.dst;
    }

    public static int getMonth(AddTrainDetails details) {
        return details.month;
    }

    public static int setDay(AddTrainDetails details, int day) {
        details.day = day;
        return day;
    }

    public static int getYear(AddTrainDetails details) {
        return details.year;
    }

    public static EditText getDate(AddTrainDetails details) {
        return details.date;
    }

    public static CharSequence[] getClassOptions(AddTrainDetails details) {
        return details.classOptions;
    }

    public static EditText getClassfield(AddTrainDetails details) {
        return details.classfield;
    }

    public static CharSequence[] getClassValues(AddTrainDetails details) {
        return details.classValues;
    }

    public static CharSequence[] getQuotas(AddTrainDetails details) {
        return details.quotas;
    }

    public static EditText getQuota(AddTrainDetails details) {
        return details.quota;
    }

    public static CharSequence[] getQuotaValues(AddTrainDetails details) {
        return details.quotaValues;
    }

    public static AutoCompleteTextView getTrain(AddTrainDetails details) {
        return details.train;
    }

    public static int getDay(AddTrainDetails details) {
        return details.day;
    }
}
