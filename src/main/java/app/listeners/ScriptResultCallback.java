/*
 * Completion callback for the live status script evaluation, which casts the returned value to
 * String.
 */
package app.listeners;

import android.webkit.ValueCallback;

public class ScriptResultCallback implements ValueCallback {

    public ScriptResultCallback(final LiveStatusWebClient client) {
    }

    @Override
    public void onReceiveValue(Object o) {
        String s = (String) o;
    }
}
