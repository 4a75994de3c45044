/*
 * Fetches the daily fixing rates as plain text and hands them, as a one-element list, to the
 * transformer before reporting them to the listener with the CZK currency. HTTP errors and failed
 * calls are logged and reported as a message string.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfCzech extends Downloader {

    public DownloaderBankOfCzech(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        BackendAPI.createService(country, ExchangeRates.class).fetchDailyFixingRates().enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The transformer takes a list, so the whole body string becomes its single
                    // element.
                    List<String> items = new ArrayList<>();
                    items.add(response.body());
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("CZK"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // Format is "code: message", for example "500: Internal Server Error".
                    listener.onError(response.code() + ": " + response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // A failed call, such as no network, reports only the exception message.
                listener.onError(t.getMessage());
            }
        });
    }
}
