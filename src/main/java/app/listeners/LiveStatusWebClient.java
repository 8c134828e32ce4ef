/*
 * Web view client for the live status page. When a page finishes loading while the screen's
 * serverReachable flag is set, it injects a running-status query. After one second the script
 * posts values from the screen and loader state, collects two-cell table rows into a key-value
 * object, and hands that or the error body to the page's Android.parseHTML bridge. Clearing the
 * flag afterwards stops later page finishes from sending the query again.
 */
package app.listeners;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.Locale;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusWebClient extends WebViewClient {

    public final WebViewLoader state;

    public LiveStatusWebClient(WebViewLoader state) {
        this.state = state;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every navigation itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LiveStatusResult result = state.result;
        if (result.serverReachable) {
            try {
                String javascript = "javascript:setTimeout(function(){$.ajax({\n" +
                        " url:'q?opt=TrainRunning&subOpt=ShowRunC',\n" +
                        " method :'post',\n" +
                        " data:{\n" +
                        " trainNo:'%s',\n" +
                        " jStation:'%s',\n" +
                        " jDate:'%s',\n" +
                        " jDateMap:'%s',\n" +
                        " jDateDay:'%s'\n" +
                        " },\n" +
                        " success:function(response){\n" +
                        " var doc = $(response);\n" +
                        " var table = doc.find('#ResTab').html();\n" +
                        " var array = {};\n" +
                        " $(table).find('tr').each(function(){\n" +
                        " if($(this).find('td').length>1){\n" +
                        " var key = $(this).find('td').eq(0).text();\n" +
                        " var value = $(this).find('td').eq(1).text().trim();\n" +
                        " array[key] = value;\n" +
                        " }\n" +
                        " });\n" +
                        " Android.parseHTML(JSON.stringify(array), \"ok\");\n" +
                        " },\n" +
                        " error:function(xhr,status){\n" +
                        " Android.parseHTML(xhr.responseText, \"error\");\n" +
                        " }\n" +
                        "});}, 1000)";
                String trainNumber = result.trainNumber.trim();
                String firstValue = state.trainNumber.trim();
                String secondValue = state.journeyDate.trim();
                String secondValueCopy = secondValue.trim();
                // The weekday comes from the journey date: a dd-MMM-yyyy string is parsed, then
                // formatted with EEE into an English abbreviation such as Mon. An unparseable date
                // throws and skips the injection.
                String radiobtn = new SimpleDateFormat("EEE", Locale.ENGLISH).format(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(secondValue));
                // Each value is escaped before it goes inside the script's quoted strings.
                javascript = String.format(javascript, escapeForScript(trainNumber), escapeForScript(firstValue),
                        escapeForScript(secondValue), escapeForScript(secondValueCopy), escapeForScript(radiobtn));

                // evaluateJavascript exists from KitKat on, and older versions run the script
                // through a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(javascript, new ScriptResultCallback(this));
                } else {
                    view.loadUrl(javascript);
                }
                System.out.println("JS LOADED :::: SUCCESS 2 = " + javascript);
            } catch (Exception e) {
                System.out.println("JS LOADED :: ERROR CATCH :: " + e.toString());
            }
            // The flag is cleared even when building the script failed, so a failed attempt is not
            // retried on the next page finish.
            state.result.serverReachable = false;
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
