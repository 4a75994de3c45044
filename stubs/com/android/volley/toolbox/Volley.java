// Stand-in for volley's Volley: request queues carried out by OkHttp. Tests or the start command can point them at a
// local server by adding an interceptor to httpClient, as with BackendAPI.httpClient.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

import okhttp3.OkHttpClient;

public class Volley {
    /** The builder every new request queue builds its client from. */
    public static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(httpClient.build());
    }
}
