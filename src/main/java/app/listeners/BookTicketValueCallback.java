/*
 * Receives the string result of a WebView script evaluation; the constructor takes the result
 * page's client.
 */
package app.listeners;

import android.webkit.ValueCallback;

import lanrotra.livetrainstatus.BookTicketResult;

public class BookTicketValueCallback implements ValueCallback<String> {
    public BookTicketValueCallback(BookTicketResult.ResultPageClient client) {
    }

    @Override
    public void onReceiveValue(String s) {
        String myKey = s;
    }
}
