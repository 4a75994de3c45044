/*
 * Fetches the Danish daily rates with the fixed argument "en", takes the currency entries nested
 * in the body's daily-rates element and reports their transformed form to the listener with the
 * DKK currency.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfDenmark;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfDenmark extends Downloader {

    public DownloaderBankOfDenmark(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        // The request is asynchronous; only one of the two callback methods runs per call.
        BackendAPI.createService(country, ExchangeRates.class).fetchDanishRates("en").enqueue(new Callback<ModelBankOfDenmark>() {
            @Override
            public void onResponse(Call<ModelBankOfDenmark> call, Response<ModelBankOfDenmark> response) {
                if (response.isSuccessful()) {
                    // Two getters deep: the body holds a daily-rates object that in turn holds the
                    // currency list passed to the transformer.
                    List<ModelBankOfDenmark.Currency> items = response.body().getDailyrates().getCurrencies();
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("DKK"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // Non-2xx responses are not retried; the listener gets code and message joined
                    // by ": ".
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfDenmark> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                listener.onError(t.getMessage());
            }
        });
    }
}
