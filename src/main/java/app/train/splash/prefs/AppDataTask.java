package app.train.splash.prefs;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import app.listeners.AppConstants;
import app.listeners.HttpHandler;

/**
 * The one-time first-launch ping: posts the app name to the push-registration
 * URL ("link_gcm" preference, AppConstants.gcmUrl by default). The reply is ignored; Splash_Activity
 * marks the ping as done ("gm" = "1") itself.
 */
public class AppDataTask extends AsyncTask<String, Void, Void> {
    public final Context context;

    public AppDataTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        HashMap<String, String> form = new HashMap<>();
        form.put("app_name", params[0]);
        HttpHandler.postForm(context, context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE).getString("link_gcm", AppConstants.gcmUrl), form);
        return null;
    }
}
