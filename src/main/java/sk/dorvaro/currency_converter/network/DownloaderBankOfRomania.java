/*
 * Downloads the Romanian central bank rates in one request, with no retry, and passes them through
 * the transformer to the listener with RON as base currency. A successful response is unwrapped
 * from body to cube to its rate list. An HTTP error reports code and message, and a transport
 * failure reports the exception message.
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
import sk.dorvaro.currency_converter.api.model.ModelBankOfRomania;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfRomania extends Downloader {

    public DownloaderBankOfRomania(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int apiCode) {
        BackendAPI.createService(apiCode, ExchangeRates.class)
                .fetchRomaniaRates()
                .enqueue(new Callback<ModelBankOfRomania>() {
                    @Override
                    public void onResponse(Call<ModelBankOfRomania> call, Response<ModelBankOfRomania> response) {
                        if (response.isSuccessful()) {
                            // Walks body, then cube, then rates; each level must be present in the
                            // parsed response for the list to be reached.
                            List<ModelBankOfRomania.Rate> rates = response.body().getBody().getCube().getRates();
                            listener.onRatesDownloaded(transformer.transform(rates), Currency.withCode("RON"));
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            // The message is the status code and reason joined by a colon, the
                            // same form the other downloaders here use.
                            listener.onError(response.code() + ": " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelBankOfRomania> call, Throwable t) {
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        // Only the throwable's message reaches the listener; the full stack trace
                        // goes to the log above.
                        listener.onError(t.getMessage());
                    }
                });
    }
}
