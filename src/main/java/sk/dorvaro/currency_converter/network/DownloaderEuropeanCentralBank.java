/*
 * Fetches the European Central Bank reference rates once and passes them, transformed, to the
 * listener with EUR as base currency. The rates are nested: the root cube holds dated cubes, and
 * the first of those holds one cube per currency. HTTP errors report code and message, and
 * transport failures report the exception message, with no retry.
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
import sk.dorvaro.currency_converter.api.model.ModelEuropeanCentralBank;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderEuropeanCentralBank extends Downloader {

    public DownloaderEuropeanCentralBank(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int apiCode) {
        BackendAPI.createService(apiCode, ExchangeRates.class)
                .fetchEuropeanRates()
                .enqueue(new Callback<ModelEuropeanCentralBank>() {
                    @Override
                    public void onResponse(Call<ModelEuropeanCentralBank> call, Response<ModelEuropeanCentralBank> response) {
                        if (response.isSuccessful()) {
                            // Only the first dated cube is read, so the outer list must hold at
                            // least one entry; any further dated cubes are ignored.
                            List<ModelEuropeanCentralBank.Cube> cubes = response.body().getCube().getCubes().get(0).getCubes();
                            // EUR is the base, so each cube's value is read against the euro.
                            listener.onRatesDownloaded(transformer.transform(cubes), Currency.withCode("EUR"));
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            // Same "code: message" form as the other downloaders, for example
                            // "503: Service Unavailable".
                            listener.onError(response.code() + ": " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelEuropeanCentralBank> call, Throwable t) {
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        // The log keeps the stack trace, while the listener gets only the message,
                        // which may be null.
                        listener.onError(t.getMessage());
                    }

                });
    }
}
