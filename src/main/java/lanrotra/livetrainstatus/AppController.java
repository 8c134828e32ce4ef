/*
 * Application subclass that installs MultiDex support and then sets up the AndroidNetworking
 * library with an OkHttp client that follows redirects.
 */
package lanrotra.livetrainstatus;

import android.support.multidex.MultiDex;

import android.app.Application;
import android.content.Context;

import com.androidnetworking.AndroidNetworking;

import okhttp3.OkHttpClient;

public class AppController extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before onCreate, so classes kept in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            getApplicationContext();
            Context applicationContext = getApplicationContext();
            // If building the client or initialising the library throws, the exception is
            // swallowed and the app carries on.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.followRedirects(true);
            AndroidNetworking.initialize(applicationContext, builder.build());
        } catch (Exception e) {
        }
    }


}
