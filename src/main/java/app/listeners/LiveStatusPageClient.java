/*
 * WebView client for the live status page that injects a script once a page finishes loading. The
 * script fetches the station list for the screen's train number and hands it back through the
 * Android bridge object. The screen's autoRefreshEnabled flag gates the injection and is cleared
 * afterwards, so only the first finished load after the flag is set runs it.
 */
package app.listeners;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lanrotra.livetrainstatus.LiveStatusResult;

public class LiveStatusPageClient extends  WebViewClient  {

    public final LiveStatusResult.TrainStatusTask owner ;

    public LiveStatusPageClient(LiveStatusResult.TrainStatusTask owner ){

        this.owner = owner ;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // Returning false lets the WebView load every URL itself instead of passing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        if (owner.outer.autoRefreshEnabled){
            // The script waits 1000 ms and posts trainNo to a path relative to the loaded page. It
            // then returns JSON with a dates array in yesterday, today, tomorrow order, each page
            // value suffixed with "-" and the current year, plus a stations array of name and code
            // pairs without the placeholder option. On failure it returns the raw response text
            // tagged "error".
            try {
                // Requests the station list for the train and hands the result to the Android bridge
                final String js = String.format("javascript:setTimeout(function(){$.ajax({\n" +
                        " url:'q?opt=TrainRunning&subOpt=FindStationList',\n" +
                        " method :'post',\n" +
                        " data:{\n" +
                        " trainNo:'%s'\n" +
                        " },\n" +
                        " success:function(response){\n" +
                        " var doc = $(response);\n" +
                        " var select = doc.find('#jStation');\n" +
                        " var array = {\n" +
                        " dates : [\n" +
                        " $('[name=\"jYesterday\"]').attr('value') + \"-\" + (new Date()).getFullYear(),\n" +
                        " $('[name=\"jToday\"]').attr('value')+ \"-\" + (new Date()).getFullYear(),\n" +
                        " $('[name=\"jTomorrow\"]').attr('value')+ \"-\" + (new Date()).getFullYear()\n" +
                        " ],\n" +
                        " stations : []\n" +
                        " };\n" +
                        " select.find('option').each(function(){\n" +
                        " if($(this).text()!='---Select---'){\n" +
                        " array.stations.push({\n" +
                        " \"stnName\":$(this).text(),\n" +
                        " \"stnCode\":$(this).attr('value') })\n" +
                        " }\n" +
                        " });\n" +
                        " Android.parseHTML(JSON.stringify(array), \"ok\");\n" +
                        " },\n" +
                        " error:function(xhr,status){\n" +
                        " Android.parseHTML(xhr.responseText, \"error\");\n" +
                        " }\n" +
                        "});" +
                        "}, 1000)", owner.outer.trainNumber.trim());
                // evaluateJavascript needs API 19 or later. Older versions run the same
                // javascript: URL through loadUrl, where no result callback is available.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    view.evaluateJavascript(js, new StringValueCallback(this));
                } else {
                    view.loadUrl(js);
                }
                System.out.println("JS LOADED :::: SUCCESS 1 = "+js);
            } catch(Exception e){
                System.out.println("JS LOADED :: ERROR CATCH :: "+ e.getMessage());
            }
            // The flag is cleared whether or not the injection threw, so a failed attempt is not
            // repeated on the next page load.
            owner.outer.autoRefreshEnabled = false;
        }
    }
}
