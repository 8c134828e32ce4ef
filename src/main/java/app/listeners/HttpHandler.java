/*
 * Sends HTTP requests and returns response bodies as strings. postForm and fetchString both build
 * headers through buildRequest, then hand the request to execute, which builds a client from the
 * shared builder and turns any non-2xx status or I/O failure into an empty string. Both builders
 * are static and created once at class load, so every call reuses and rewrites the same header and
 * client builder state. fetchUrl is a separate path over HttpURLConnection that returns null, not
 * "", when anything fails.
 */
package app.listeners;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHandler {
   /**
    * Shared by every request; set replaces a header's earlier value, so repeated builds do not
    * pile up duplicate headers.
    */
   public static Headers.Builder requestBuilder;
   public static OkHttpClient.Builder clientBuilder;

   public static OkHttpClient buildClient() {
      // Each call re-applies 15-second read, write and connect timeouts to the shared builder and
      // builds a fresh client from it.
      clientBuilder.readTimeout(15L, TimeUnit.SECONDS);
      clientBuilder.writeTimeout(15L, TimeUnit.SECONDS);
      clientBuilder.connectTimeout(15L, TimeUnit.SECONDS);
      clientBuilder.retryOnConnectionFailure(true);
      return clientBuilder.build();
   }

   // Runs the request and returns the trimmed body on a 2xx response, else ""
   public static String execute(Request request) {
      try {
         OkHttpClient client = buildClient();
         Call call = client.newCall(request);
         // A synchronous call, so execute blocks the calling thread and must not run on the
         // Android main thread.
         Response response = call.execute();
         int code = response.code();
         String result;
         if (code >= 200 && code < 300) {
            // string() reads the whole body and closes it, so only the non-2xx branch needs an
            // explicit close.
            result = response.body().string().trim();
         } else {
            response.close();
            result = "";
         }

         return result;
      } catch (SocketTimeoutException e) {
         e.printStackTrace();
         // Timeouts and unknown hosts post message 0 to a main-looper EmptyHandler, whose
         // handleMessage ignores it; other IOExceptions skip this and just return "".
         new EmptyHandler(Looper.getMainLooper()).sendEmptyMessage(0);
         return "";
      } catch (UnknownHostException e) {
         e.printStackTrace();
         new EmptyHandler(Looper.getMainLooper()).sendEmptyMessage(0);
         return "";
      } catch (IOException e) {
         e.printStackTrace();
         return "";
      }
   }

   /**
    * Reads line by line and adds "\n" after each line, including the last: a body "a" then "b" on
    * two lines comes back as "a\nb\n".
    */
   public static String readStream(InputStream stream) throws IOException {
      BufferedReader reader = new BufferedReader(
         new InputStreamReader(stream));
      StringBuilder response = new StringBuilder();
      String line;
      while((line = reader.readLine()) != null) {
         response.append((new StringBuilder()).append(line).append("\n").toString());
      }
      stream.close();
      return response.toString();
   }

   public static Headers buildRequest(Context context) {
      String authHeader;
      // Fixed headers are set first; Authorization is set afterwards on every call from the stored
      // preference.
      requestBuilder.set("Accept", "application/json");
      requestBuilder.set("Content-Type", "application/json");
      requestBuilder.set("X-Requested-With", "XMLHttpRequest");

      try {
         // A missing "auth_header" preference yields an empty Authorization value; only an
         // exception while reading it selects the fixed fallback value.
         authHeader = context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE).getString("auth_header", "");
         requestBuilder.set("Authorization", authHeader);
      } catch (Exception e) {
         requestBuilder.set("Authorization", "YOUR_AUTH_HEADER");
      }

      return requestBuilder.build();
   }

   public static String postForm(Context context, String url, HashMap<String, String> params) {

      Request.Builder builder = new Request.Builder();
      builder.headers(buildRequest(context));
      builder.url(url);
      FormBody.Builder form = new FormBody.Builder();

      // HashMap iteration order is unspecified, so form fields may appear in any order in the
      // body.
      Iterator<String> keys = params.keySet().iterator();
      while(keys.hasNext()) {
         String key = keys.next();
         String value = params.get(key);
         // form-url-encode each name and value
         form.add(key, value);
      }

      builder.post(form.build());
      // Blocks until the response arrives, as fetchString does, since both go through execute.
      return execute(builder.build());
   }


   public static String fetchString(Context context, String url) {

      Request.Builder builder = new Request.Builder();
      builder.headers(buildRequest(context));
      builder.url(url);
      builder.get();
      return execute(builder.build());
   }


    static {
        MediaType.parse("image/png");
        MediaType.parse("application/json; charset=utf-8");
        // The two shared builders are created here once per class load and reused by every static
        // call.
        HttpHandler.requestBuilder = new Headers.Builder();
        HttpHandler.clientBuilder = new OkHttpClient.Builder();
    }

    public HttpHandler() {
    }

    /**
     * Opens a plain GET connection without the shared headers or timeouts, reading the body
     * through readStream.
     */
    public String fetchUrl(final String string) {
        String result = null;
        try {
            final URL url = new URL(string);
            final HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            InputStream in = null;
            try {
                conn.setRequestMethod("GET");
                in = new BufferedInputStream(conn.getInputStream());
                result = readStream(in);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }
        catch (MalformedURLException e2) {
            Log.e("HttpHandler", "MalformedURLException: " + e2.getMessage());
        }
        catch (ProtocolException e3) {
            Log.e("HttpHandler", "ProtocolException: " + e3.getMessage());
        }
        catch (IOException e4) {
            Log.e("HttpHandler", "IOException: " + e4.getMessage());
        }
        catch (Exception e5) {
            Log.e("HttpHandler", "Exception: " + e5.getMessage());
        }
        // Stays null if any exception was caught, since result is only assigned after a full read.
        return result;
    }
}
