package app.common;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Small static steps that many screens share: toolbar setup, string builders, error printing,
 * the left edge of a text field's clear icon, a preference write and one Q&A list step.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Makes the toolbar the action bar and returns it, with the home button as asked. */
    public static ActionBar setupToolbar(AppCompatActivity activity, Toolbar toolbar, boolean homeAsUp, boolean showHome) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        actionBar.setDisplayShowHomeEnabled(showHome);
        return actionBar;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder appendWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder appendWith(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static void printError(Exception e, StringBuilder message, PrintStream out) {
        out.println(message.append(e).toString());
    }

    /** The x at which a drawable drawn at the right edge {@code right} begins. */
    public static int iconLeftEdge(Drawable drawable, int right) {
        return right - drawable.getBounds().width();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /** Adds the current entry to the list and starts the next one with key = value. */
    public static HashMap<String, String> nextEntry(ArrayList<HashMap<String, String>> list, HashMap<String, String> current, String key, String value) {
        list.add(current);
        HashMap<String, String> next = new HashMap<String, String>();
        next.put(key, value);
        return next;
    }
}
