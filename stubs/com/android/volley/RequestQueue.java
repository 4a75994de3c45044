// Stand-in for volley's RequestQueue: each added request is carried out by OkHttp off the main thread, and its body
// (decoded as volley's StringRequest does: the Content-Type's charset, ISO-8859-1 without one) or its error goes to the
// request's listeners on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class RequestQueue {
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(OkHttpClient client) {
        this.client = client;
    }

    public StringRequest add(final StringRequest request) {
        client.newCall(new Request.Builder().url(request.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(new VolleyError("HTTP " + response.code() + " " + response.message(), null));
                        return;
                    }
                    MediaType type = body.contentType();
                    Charset charset = type == null ? StandardCharsets.ISO_8859_1 : type.charset(StandardCharsets.ISO_8859_1);
                    final String text = new String(body.bytes(), charset);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(text);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(new VolleyError(e.toString(), e));
            }

            private void fail(final VolleyError error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverError(error);
                    }
                });
            }
        });
        return request;
    }
}
