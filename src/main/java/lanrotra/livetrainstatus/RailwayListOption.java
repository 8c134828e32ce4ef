/*
 * Runs the main dashboard: it picks a light or dark layout from the stored theme, attaches a
 * sliding side menu that holds a TrainMenuFragment, and gives each feature tile a listener built
 * with this activity. While the stored "rate" flag is true, a back press opens a rate-the-app
 * dialog instead of leaving. ReminderDialogListener handles that dialog's buttons: one clears the
 * flag and opens the store page, the other stores a reminder time and closes the screen. Two
 * preference stores are used, the named app file for "theme" and "rate", and the default shared
 * preferences for PREF_REMINDER_TIME.
 */
package lanrotra.livetrainstatus;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import app.listeners.TrainMenuFragment;
import app.listeners.PlatformEnquiryClickListener2;
import app.listeners.CoachLocatorClickListener;
import app.listeners.CancelledTrainClickListener;
import app.listeners.RescheduledClickListener;
import app.listeners.DivertedClickListener;
import app.listeners.OpenSeatMapListener;
import app.listeners.OpenRefundListener;
import app.listeners.OpenAlarmListener;
import app.listeners.OpenHelplineListener;
import app.listeners.ThemeDialogClickListener;
import app.listeners.TimeTableClickListener;
import app.listeners.OpenLiveStatusListener;
import app.listeners.OpenPnrStatusListener;
import app.listeners.OpenFareEnquiryListener;
import app.listeners.OpenFindTrainListener;
import app.listeners.OpenSeatAvailabilityListener;
import app.listeners.RouteScheduleClickListener;
import app.listeners.StationStatusClickListener2;

import java.util.Calendar;

public class RailwayListOption extends SlidingFragmentActivity {
    /**
     * Key in the default shared preferences, not in appPreferences, under which a reminder time in
     * milliseconds is kept.
     */
    private static final String PREF_REMINDER_TIME = "PREF_REMINDER_TIME";
    public ListFragment menuFragment;
    public ImageView themeChangeButton;
    public LinearLayout timetableLayout;
    public LinearLayout liveStatusLayout;
    public LinearLayout pnrStatusLayout;
    public LinearLayout fareEnquiryLayout;
    public LinearLayout searchTrainsLayout;
    public LinearLayout seatAvailabilityLayout;
    public LinearLayout routeScheduleLayout;
    public LinearLayout stationStatusLayout;
    public LinearLayout platformLocatorLayout;
    public LinearLayout coachLocatorLayout;
    public LinearLayout trainCancelledLayout;
    public LinearLayout trainRescheduledLayout;
    public LinearLayout trainDivertedLayout;
    public LinearLayout seatMapLayout;
    public LinearLayout refundRulesLayout;
    public LinearLayout setAlarmLayout;
    public LinearLayout railwayHelplineLayout;
    /**
     * Named preference file that holds "theme" and "rate"; onCreate assigns it first, so
     * onBackPressed relies on onCreate having run.
     */
    public SharedPreferences appPreferences;
    public Intent launchIntent;
    /**
     * One instance serves both buttons of the rate dialog and tells them apart by the button code.
     */
    public ReminderDialogListener reminderDialogListener;

    public void onBackPressed() {
        // The flag defaults to true, so the dialog appears on every back press until the OK button
        // stores false. While the dialog is used, the normal back handling is skipped and the
        // screen closes only through the listener's finish calls. The dialog can be cancelled,
        // which just leaves the dashboard open.
        if (this.appPreferences.getBoolean("rate", true)) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
            alertDialogBuilder.setTitle(getResources().getString(R.string.rate_app));
            alertDialogBuilder.setMessage(Html.fromHtml("If you like Railway App please rate us!", null, null));
            alertDialogBuilder.setPositiveButton("OK", this.reminderDialogListener);
            alertDialogBuilder.setNegativeButton("Not now", this.reminderDialogListener);
            alertDialogBuilder.setCancelable(true);
            AlertDialog alertDialog = alertDialogBuilder.create();
            // Avoids showing a dialog for an activity that is already finishing.
            if (!isFinishing()) {
                alertDialog.show();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.appPreferences = getSharedPreferences("lanrotra.livetrainstatus", MODE_PRIVATE);
        // Any stored theme other than exactly "light" selects the dark layout; with nothing
        // stored, the default "light" applies.
        int layoutId = this.appPreferences.getString("theme", "light").equals("light") ? R.layout.dashboard_light : R.layout.dashboard_dark;
        setContentView(layoutId);
        setBehindContentView(R.layout.menu_frame);
        // menuFragment is a new TrainMenuFragment on first creation; when savedInstanceState is
        // present it is instead taken from what is held for menu_frame and cast to ListFragment.
        if (savedInstanceState == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            this.menuFragment = new TrainMenuFragment();
            t.replace(R.id.menu_frame, this.menuFragment);
            t.commit();
        } else {
            this.menuFragment = (ListFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }
        // The shadow width, shadow drawable and behind offset come from resources. The touch mode
        // set here is overwritten with 0 further down, so 0 is the value in effect after onCreate.
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.8f);
        sm.setTouchModeAbove(1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.appPreferences.getString("lang", "en");
        getBaseContext().getResources().getConfiguration();
        this.themeChangeButton = (ImageView) findViewById(R.id.btn_theme_change);
        this.themeChangeButton.setOnClickListener(new ThemeDialogClickListener(this));
        setBehindContentView(R.layout.menu_frame);
        setSlidingActionBarEnabled(false);
        FragmentTransaction t2 = getSupportFragmentManager().beginTransaction();
        t2.replace(R.id.menu_frame, new TrainMenuFragment());
        t2.commit();
        getSlidingMenu().setTouchModeAbove(0);
        // Both theme layouts must contain every one of these tile ids, otherwise findViewById
        // returns null and the setOnClickListener call throws.
        this.timetableLayout = (LinearLayout) findViewById(R.id.ll_timetable);
        this.timetableLayout.setOnClickListener(new TimeTableClickListener(this));
        this.liveStatusLayout = (LinearLayout) findViewById(R.id.ll_livestatus);
        this.liveStatusLayout.setOnClickListener(new OpenLiveStatusListener(this));
        this.pnrStatusLayout = (LinearLayout) findViewById(R.id.ll_pnrstatus);
        this.pnrStatusLayout.setOnClickListener(new OpenPnrStatusListener(this));
        this.fareEnquiryLayout = (LinearLayout) findViewById(R.id.ll_fareenquiry);
        this.fareEnquiryLayout.setOnClickListener(new OpenFareEnquiryListener(this));
        this.searchTrainsLayout = (LinearLayout) findViewById(R.id.ll_searchtrains);
        this.searchTrainsLayout.setOnClickListener(new OpenFindTrainListener(this));
        this.seatAvailabilityLayout = (LinearLayout) findViewById(R.id.ll_seatavailability);
        this.seatAvailabilityLayout.setOnClickListener(new OpenSeatAvailabilityListener(this));
        this.routeScheduleLayout = (LinearLayout) findViewById(R.id.ll_routeschedule);
        this.routeScheduleLayout.setOnClickListener(new RouteScheduleClickListener(this));
        this.stationStatusLayout = (LinearLayout) findViewById(R.id.ll_stationstatus);
        this.stationStatusLayout.setOnClickListener(new StationStatusClickListener2(this));
        this.platformLocatorLayout = (LinearLayout) findViewById(R.id.ll_platformlocator);
        this.platformLocatorLayout.setOnClickListener(new PlatformEnquiryClickListener2(this));
        this.coachLocatorLayout = (LinearLayout) findViewById(R.id.ll_coachlocator);
        this.coachLocatorLayout.setOnClickListener(new CoachLocatorClickListener(this));
        this.trainCancelledLayout = (LinearLayout) findViewById(R.id.ll_traincancelled);
        this.trainCancelledLayout.setOnClickListener(new CancelledTrainClickListener(this));
        this.trainRescheduledLayout = (LinearLayout) findViewById(R.id.ll_trainrescheduled);
        this.trainRescheduledLayout.setOnClickListener(new RescheduledClickListener(this));
        this.trainDivertedLayout = (LinearLayout) findViewById(R.id.ll_traindiverted);
        this.trainDivertedLayout.setOnClickListener(new DivertedClickListener(this));
        this.seatMapLayout = (LinearLayout) findViewById(R.id.ll_seatmap);
        this.seatMapLayout.setOnClickListener(new OpenSeatMapListener(this));
        this.refundRulesLayout = (LinearLayout) findViewById(R.id.ll_refundrules);
        this.refundRulesLayout.setOnClickListener(new OpenRefundListener(this));
        this.setAlarmLayout = (LinearLayout) findViewById(R.id.ll_setalarm);
        this.setAlarmLayout.setOnClickListener(new OpenAlarmListener(this));
        this.railwayHelplineLayout = (LinearLayout) findViewById(R.id.ll_railwayhelpline);
        this.railwayHelplineLayout.setOnClickListener(new OpenHelplineListener(this));
        this.reminderDialogListener = new ReminderDialogListener();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Has the public void (View) signature, so a layout can bind it by name as a click handler; it
     * opens BookTicket with a right-slide transition.
     */
    public void booktcket(View view) {
        startActivity(new Intent(this, BookTicket.class));
        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
    }

    /**
     * Opens a VIEW intent at a market: details URI for another package; mumbailocal and the rate
     * dialog's OK button use the same pattern.
     */
    public void em(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.money.expensemanager")));
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the store link; the dashboard stays open.
        }
    }

    public void mumbailocal(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.timetable.mumbailocaltrain")));
        } catch (ActivityNotFoundException e) {
            // No app on the device handles the store link; the dashboard stays open.
        }
    }

    /**
     * Returns 0 when nothing has been stored under PREF_REMINDER_TIME.
     */
    public long getReminderTime() {
        return PreferenceManager.getDefaultSharedPreferences(this).getLong(PREF_REMINDER_TIME, 0);
    }

    /**
     * Adds reminderTime minutes to the current time and stores the sum in milliseconds. The value
     * is cast to int, so it must fit in an int. For example, reminderTime 0 stores the current
     * time, and 30 stores the current time plus 1,800,000 ms.
     */
    public void scheduleReminder(long reminderTime) {
        Calendar myCal = Calendar.getInstance();
        myCal.getTimeInMillis();
        myCal.add(Calendar.MINUTE, (int) reminderTime);
        long alarmTime = myCal.getTimeInMillis();
        saveReminderTime(alarmTime);
    }

    /**
     * commit() writes at once and returns a success flag, which is ignored here.
     */
    public final void saveReminderTime(long l) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong(PREF_REMINDER_TIME, l).commit();
    }

    public static SharedPreferences getSharedPrefs(RailwayListOption option) {
        return option.appPreferences;
    }

    /**
     * The codes -1, -2 and -3 are DialogInterface's positive, negative and neutral button values;
     * onBackPressed sets only the positive ("OK") and negative ("Not now") buttons.
     */
    private class ReminderDialogListener implements DialogInterface.OnClickListener {
        public ReminderDialogListener() {
        }

        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case -3:
                    RailwayListOption.this.finish();
                    return;
                // For "Not now", the stored time is zeroed first, so getReminderTime returns 0 and
                // scheduleReminder stores the current time plus 0 minutes before the activity
                // closes. The rate flag stays true, so the dialog comes back on the next back
                // press.
                case -2:
                    RailwayListOption.this.saveReminderTime(0);
                    RailwayListOption.this.scheduleReminder(RailwayListOption.this.getReminderTime());
                    RailwayListOption.this.finish();
                    return;
                // For "OK", the rate flag is cleared before the store page opens, so later back
                // presses use the normal back handling. This branch does not finish the activity.
                case -1:
                    SharedPreferences.Editor preferencesEditor = RailwayListOption.this.appPreferences.edit();
                    preferencesEditor.putBoolean("rate", false);
                    preferencesEditor.commit();
                    String appPackageName = RailwayListOption.this.getPackageName();
                    try {
                        RailwayListOption.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        // No app on the device handles the store link; the dashboard stays open.
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
