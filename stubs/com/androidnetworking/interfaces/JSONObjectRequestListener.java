// Stand-in for Fast Android Networking com.androidnetworking.interfaces.JSONObjectRequestListener (gets a JSON reply or the error, on the main thread).
package com.androidnetworking.interfaces;

import org.json.JSONObject;

import com.androidnetworking.error.ANError;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
