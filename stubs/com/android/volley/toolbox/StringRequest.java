// Stand-in for volley's StringRequest: a GET (method 0, the only one used) whose body comes back as a String.
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StringRequest {
    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        if (method != 0) {
            throw new IllegalArgumentException("Only GET (0) is supported");
        }
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    public void deliverResponse(String response) {
        listener.onResponse(response);
    }

    public void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
