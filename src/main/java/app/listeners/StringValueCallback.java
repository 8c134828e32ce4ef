/*
 * Receives one value through Android's ValueCallback and casts it to String, so a value of any
 * other type throws ClassCastException; the client passed in is not stored.
 */
package app.listeners;

import android.webkit.ValueCallback;

public class StringValueCallback implements ValueCallback {
    public StringValueCallback(final LiveStatusPageClient client) {
    }
    
    @Override
    public void onReceiveValue(final Object o) {
        final String s = (String)o;
    }
}
