// Stand-in for Fast Android Networking com.androidnetworking.common.ANRequest (+ GetRequestBuilder, PostRequestBuilder): OkHttp does the request on its own thread; the result is posted to the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static OkHttpClient client;

    private final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    /** Called by AndroidNetworking.initialize. */
    public static synchronized void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The call goes straight to OkHttp's dispatcher, while the library instead queues it
        // through its own executor, which orders waiting requests by priority.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(main, listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        post(main, listener, null, new ANError(response.code(), body));
                    } else {
                        post(main, listener, new JSONObject(body), null);
                    }
                } catch (IOException | JSONException e) {
                    post(main, listener, null, new ANError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void post(Handler main, final JSONObjectRequestListener listener, final JSONObject json,
                             final ANError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResponse(json);
                }
            }
        });
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final String url;
        /** Kept only: OkHttp runs each request as it comes. */
        private Priority priority;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).get().build());
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        private final String url;
        private final Map<String, String> bodyParameters = new LinkedHashMap<>();
        /** Kept only: OkHttp runs each request as it comes. */
        private Priority priority;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public T addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public ANRequest build() {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : bodyParameters.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            return new ANRequest(new Request.Builder().url(url).post(form.build()).build());
        }
    }
}
