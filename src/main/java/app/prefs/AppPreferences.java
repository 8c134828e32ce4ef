/*
 * Keeps one shared instance that reads and writes string values in a private SharedPreferences
 * file named after the app's name string. getInstance must be called first: it stores the context
 * and name in static fields that both accessors use.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import lanrotra.livetrainstatus.R;

public class AppPreferences {
    public static String appName;
    public static AppPreferences instance;
    public static Context context;

    /**
     * Singleton Accessor
     */
    public static AppPreferences getInstance(Context appContext) {
        // The context and name are replaced on every call, even when the instance already exists.
        context = appContext;
        appName = context.getString(R.string.app_name);
        if (null == instance) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Return the Preference Key/Value Pair to the Calling Method
     */
    public String getPreference(final String key) {
        // Returns "" both when no context is set and when the key is unset.
        String sPrefs = "";

        if (null != context) {
            sPrefs = context.getSharedPreferences(appName, Context.MODE_PRIVATE).getString(key, "");
        }
        return sPrefs;
    }

    /**
     * Set the Preference Key/Value Pair to the Calling Method
     */
    public void setPreference(final String key, final String value) {
        // Reads the static context directly, so it needs a prior getInstance call; commit writes
        // synchronously and its result is ignored.
        SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();

        preferenceEditor.putString(key, value);
        preferenceEditor.commit();
    }
}
