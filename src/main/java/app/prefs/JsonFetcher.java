package app.prefs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.listeners.HttpHandler;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the splash/exit app lists with an asynchronous GET and reports the
 * result on the main thread.
 */
public class JsonFetcher {

    public interface ResponseListener {
        void onResponse(int status, String body);

        void onError(int status, String body);
    }

    /**
     * GETs base + path; an empty base means the "link_feed" preference. A 2xx reply goes to
     * onResponse, any other reply to onError with its status, a failed call to onError with 0.
     * The callers pass false for the flag; it is not used.
     */
    public static void fetch(String base, String path, boolean flag, final ResponseListener listener) {
        if (base.isEmpty()) {
            base = AppPreferences.context.getSharedPreferences("lanrotra.livetrainstatus", Context.MODE_PRIVATE).getString("link_feed", "http://feed.example/");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(base + path).get().build();
        HttpHandler.buildClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(0, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status >= 200 && status < 300) {
                            listener.onResponse(status, body);
                        } else {
                            listener.onError(status, body);
                        }
                    }
                });
            }
        });
    }
}
