package lanrotra.livetrainstatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.train.data.DataAdapter;

import server.AppLinks;
import server.RailServer;

/** Starts the local railway server once and points the app's link_* preferences at it. */
public abstract class AppTestBase {
    protected static String base;
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void pointAppAtServer() throws Exception {
        if (base == null) {
            base = RailServer.start();
        }
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lanrotra.livetrainstatus", 0);
        AppLinks.pointAppAt(prefs, base);
        // The bundled database as an earlier run left it: screens that start two loaders at once
        // would otherwise race to copy it on this first run.
        new DataAdapter(app).createDatabase();
    }

    /**
     * Lets the test's background tasks finish: the bundled database's path is a static field that
     * every new helper points at its own test's data directory.
     */
    @After
    public void backgroundTasksAreDone() throws Exception {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Lets background work and the main looper run until the condition holds (at most 15 s). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The started activity that the given one asked for last. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Texts of the visible text views under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        SystemClock.sleep(0);
    }

    /** Taps a laid-out field as a person does: on its text, or on the icon at its right end. */
    protected static void tap(TextView field, boolean onIcon) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("field laid out", field.getWidth() > 0);
        float x = onIcon ? field.getWidth() - 1 : field.getTotalPaddingLeft() + 1;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, field.getHeight() / 2f, 0));
        }
    }

    /** Taps the field, then types the text into it. */
    protected static void type(TextView field, String text) {
        tap(field, false);
        field.setText(text);
    }

    /** The items of a list's adapter, as text. */
    protected static List<String> items(android.widget.Adapter adapter) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    /** Texts of every row a list's adapter draws. */
    protected static List<String> rows(android.widget.ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** The first button under a view with the given text (any text when null). */
    protected static android.widget.Button button(View view, String text) {
        if (view instanceof android.widget.Button && (text == null || text.equals(((android.widget.Button) view).getText().toString()))) {
            return (android.widget.Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Stores the search date as the forms do: day, month (from 1) and year. */
    protected void storeSearchDate(java.util.Calendar day) {
        prefs.edit().putString("day", String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH)))
                .putString("month", String.valueOf(day.get(java.util.Calendar.MONTH) + 1))
                .putString("year", String.valueOf(day.get(java.util.Calendar.YEAR))).commit();
    }

    /** Whether 12834, leaving Howrah on Mon, Wed, Fri and Sun, calls at HWH, NGP (a day later) or BRC (two days later) on the day. */
    protected static boolean superfastCalls(String station, java.util.Calendar day) {
        int weekday = (day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Arrays.asList("HWH", "NGP", "BRC").indexOf(station) + 6) % 7 + 1;
        return weekday % 2 == 0 || weekday == java.util.Calendar.SUNDAY;
    }

    /** A station of 12834 where it does not call on the day (there is one for every weekday). */
    protected static String superfastStationNotCallingOn(java.util.Calendar day) {
        return java.util.stream.Stream.of("HWH", "NGP", "BRC").filter(station -> !superfastCalls(station, day)).findFirst().get();
    }
}
