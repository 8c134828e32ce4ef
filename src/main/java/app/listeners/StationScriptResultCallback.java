/*
 * Completion callback for the station status script evaluation, which receives the script's result
 * as a String.
 */
package app.listeners;

import android.webkit.ValueCallback;

public class StationScriptResultCallback implements ValueCallback {

    public StationScriptResultCallback(StationStatusWebClient client) {
    }

    @Override
    public void onReceiveValue(Object o) {
        String s = (String) o;
    }
}
