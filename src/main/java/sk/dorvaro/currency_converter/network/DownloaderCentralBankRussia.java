/*
 * Fetches the Russian central bank's valute list once and passes it through the transformer to the
 * listener, with RUB as base currency. Errors are logged with the class name and then reported. An
 * unsuccessful status gives code and message, and a transport failure gives the exception message;
 * neither path retries.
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
import sk.dorvaro.currency_converter.api.model.ModelCentralBankRussia;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderCentralBankRussia extends Downloader {

    public DownloaderCentralBankRussia(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int apiCode) {
        BackendAPI.createService(apiCode, ExchangeRates.class).fetchRussiaRates().enqueue(new Callback<ModelCentralBankRussia>() {
            @Override
            public void onResponse(Call<ModelCentralBankRussia> call, Response<ModelCentralBankRussia> response) {
                if (response.isSuccessful()) {
                    // The model exposes the valutes as a flat list, which goes to the transformer
                    // unchanged.
                    List<ModelCentralBankRussia.Valute> valutes = response.body().getValutes();
                    // The base currency is fixed to RUB for every result from this source.
                    listener.onRatesDownloaded(transformer.transform(valutes), Currency.withCode("RUB"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // Same "code: message" form as the other downloaders, for example "500:
                    // Internal Server Error".
                    listener.onError(response.code() + ": " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ModelCentralBankRussia> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // Throwable.getMessage() can be null for some exceptions, in which case onError
                // receives null.
                listener.onError(t.getMessage());
            }

        });
    }
}
