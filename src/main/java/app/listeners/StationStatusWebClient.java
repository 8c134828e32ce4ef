/*
 * Web view client for the station status page that injects a query for trains at the chosen
 * station once a page has loaded. The station code is cut from the screen's sourceStation text and
 * escaped before it goes into the request URL. The script hands the response, or the error body,
 * to the page's Android.parseHTML bridge with an ok or error tag.
 */
package app.listeners;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lanrotra.livetrainstatus.StationStatusResult;

public class StationStatusWebClient extends WebViewClient {

    public final StationStatusResult result;

    /**
     * The flag is set before the script is built, so a failed attempt is not retried on later page
     * finishes.
     */
    private boolean queryInjected = false;

    public StationStatusWebClient(StationStatusResult result) {
        this.result = result;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (queryInjected) {
            return;
        }
        queryInjected = true;
        try {
            // A run-once flag ensures only the first page finish sends the query, after a 5000 ms
            // delay.
            String javascript = "javascript:setTimeout(function(){$.ajax({\n"
                    + " url: \"NTES?action=getTrainsViaStn&viaStn=%s&toStn=null&withinHrs=2&trainType=ALL\",\n"
                    + " async: true,\n"
                    + " success: function(response){\n"
                    + " Android.parseHTML(JSON.stringify(eval(response)), \"ok\");\n"
                    + " },\n"
                    + " error: function(xhr, status){\n"
                    + " Android.parseHTML(xhr.responseText,\"error\");\n"
                    + " }\n"
                    + " });}, 5000)";

            // The code is the text after the last dash, so "Central - ABC" gives "ABC"; text
            // without a dash is used whole, since lastIndexOf returns -1.
            String firstValue = result.sourceStation.substring(result.sourceStation.lastIndexOf("-") + 1, result.sourceStation.length()).trim();
            javascript = String.format(javascript, escapeForScript(firstValue));

            // evaluateJavascript exists from KitKat on, and older versions run the script through
            // a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript(javascript, new StationScriptResultCallback(this));
            } else {
                view.loadUrl(javascript);
            }
            System.out.println("JS LOADED :::: SUCCESS = " + javascript);
        } catch (Exception e) {
            System.out.println("JS LOADED :: ERROR CATCH :: " + e.toString());
        }
    }

    private static String escapeForScript(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
