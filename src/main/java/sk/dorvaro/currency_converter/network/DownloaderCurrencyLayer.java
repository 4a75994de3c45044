/*
 * Downloads a compressed JSON rate table with a Volley GET request and delivers the transformed
 * currencies to the listener with USD as base. Utils.decompress unpacks the response string, and
 * Gson then parses it into the model. Any exception in those steps, or in the transform, becomes
 * one fixed error message. Network errors report Volley's message instead.
 */
package sk.dorvaro.currency_converter.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelCurrencyLayer;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.helper.Utils;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderCurrencyLayer extends Downloader {
    public DownloaderCurrencyLayer(ExchangeRatesDownloadedListener listener, Transformer transformer, Context context) {
        super(listener, transformer, context);
    }

    @Override
    public void download(int apiCode) {
        // Every download builds its own request queue from the context, stopped once the answer is in.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://rates.example/latest-zip.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue first means it is released even when the parsing
                        // below throws.
                        queue.stop();
                        try {
                            String json = Utils.decompress(response);
                            ModelCurrencyLayer model = new Gson().fromJson(json, ModelCurrencyLayer.class);
                            // A null model or a missing currency list would throw here and be
                            // handled by the catch below.
                            listener.onRatesDownloaded(transformer.transform(model.getCurrencies()), Currency.withCode("USD"));
                        } catch (Exception e) {
                            // The exception detail is dropped; the listener always gets the same
                            // text for any parse failure.
                            listener.onError("Unable to parse currencies.");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.e("converter_of_currencies", "That didn't work! " + error.getMessage());
                listener.onError(error.getMessage());

            }
        });
        // Adding the request starts it; both listeners above stop the queue, so the queue serves
        // one request only.
        queue.add(stringRequest);
    }
}
