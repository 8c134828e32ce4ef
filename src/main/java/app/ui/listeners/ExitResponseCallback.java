package app.ui.listeners;

import app.prefs.JsonFetcher;

import lanrotra.livetrainstatus.Splashexitmatrixapps34.activities.BackActivity;

public class ExitResponseCallback implements JsonFetcher.ResponseListener {
    public final ExitFetchTask owner;
    public ExitResponseCallback(ExitFetchTask owner) { this.owner = owner; }
    @Override
    public void onResponse(int statusCode, String response) {
        // The flag is set before the response is stored, so it is already set when
        // runDecideFetch runs.
        BackActivity.setFetchDone(owner.activity, true);
        System.out.println("Response-" + response);
        System.out.println("Code-" + statusCode);
        BackActivity.getStorage(owner.activity).setPreference("exit_json", response);
        // Storing the fetch time along with the JSON tells later checks when the exit data was
        // last refreshed.
        owner.activity.saveExitTime();
        BackActivity.runDecideFetch(owner.activity);
    }
    @Override
    public void onError(int status, String body) { }
}
