// Stand-in for volley's VolleyError: why a request failed.
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
