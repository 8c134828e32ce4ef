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

/**
 * Static HTTP helpers sharing one request builder and one client builder, so settings set here
 * carry into every later call.
 */
public class HttpHandler {
   public static f.C.a_2 requestBuilder;
   public static f.I.a_2 clientBuilder;

   /**
    * Each call sets three 15-second timeouts on the shared builder before building a client.
    */
   public static f.I buildClient() {
      clientBuilder.b(15L, TimeUnit.SECONDS);
      clientBuilder.c(15L, TimeUnit.SECONDS);
      clientBuilder.a(15L, TimeUnit.SECONDS);
      clientBuilder.w = true;
      return clientBuilder.a();
   }

   // Runs the request and returns the trimmed body on a 2xx response, else ""
   public static String execute(f.L request) {
      try {
         f.I client = buildClient();
         f.K call = (f.K)client.a(request);
         f.P response = call.a();
         int code = response.c_4;
         String result;
         // Only codes 200 to 299 count as success; a 404 body is dropped.
         if (code >= 200 && code < 300) {
            result = response.g.q().trim();
         } else {
            result = "";
         }

         return result;
      } catch (SocketTimeoutException e) {
         e.printStackTrace();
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
    * Every line, including the last, gets a trailing newline; the stream is closed only when
    * reading ends without error.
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

   /**
    * Headers go on the shared builder, so each call re-adds them to the same builder.
    */
   public static f.C buildRequest(Context context) {
      String crazyValue;
      requestBuilder.c("Accept", "application/json");
      requestBuilder.c("Content-Type", "application/json");
      requestBuilder.c("X-Requested-With", "XMLHttpRequest");

      try {
         // A missing preference sends an empty Authorization value; the placeholder is used only
         // if reading the preferences throws.
         crazyValue = context.getSharedPreferences("lanrotra.livetrainstatus", 0).getString("auth_header", "");
         requestBuilder.c("Authorization", crazyValue);
      } catch (Exception e) {
         requestBuilder.c("Authorization", "YOUR_AUTH_HEADER");
      }

      return requestBuilder.a();
   }

   /**
    * Sends params as a form-encoded POST; a null key or value throws before any request is made.
    */
   public static String postForm(Context context, String url, HashMap<String, String> params) {

      f.L.a_2 builder = new f.L.a_2();
      builder.a(buildRequest(context));
      builder.a(url);
      List<String> encodedNames = new ArrayList<>();
      List<String> encodedValues = new ArrayList<>();

      Iterator<String> keys = params.keySet().iterator();
      while(keys.hasNext()) {
         String key = keys.next();
         String value = params.get(key);
         if (key == null) {
            throw new NullPointerException("name == null");
         }

         if (value == null) {
            throw new NullPointerException("value == null");
         }

         // form-url-encode each name and value
         encodedNames.add(f.D.a(key, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
         encodedValues.add(f.D.a(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null));
      }

      builder.a("POST", new f.A(encodedNames, encodedValues));
      return execute(builder.a());
   }


   /**
    * Plain GET using the shared headers; returns "" on failure.
    */
   public static String fetchString(Context context, String url) {

      f.L.a_2 builder = new f.L.a_2();
      builder.a(buildRequest(context));
      builder.a(url);
      builder.b();
      return execute(builder.a());
   }


    static {
        f.F.b("image/png");
        f.F.b("application/json; charset=utf-8");
        HttpHandler.requestBuilder = new f.C.a_2();
        HttpHandler.clientBuilder = new f.I.a_2();
    }

    public HttpHandler() {
    }

    /**
     * Returns null on any error instead of "", unlike execute.
     */
    public String fetchUrl(final String string) {
        String result = null;
        try {
            final URL url = new URL(string);
            final HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("GET");
            result = readStream(new BufferedInputStream(conn.getInputStream()));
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
        return result;
    }
}
