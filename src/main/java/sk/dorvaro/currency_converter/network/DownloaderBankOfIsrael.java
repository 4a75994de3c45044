/*
 * Fetches the Israeli rate model and reports its currency list, run through the transformer, to
 * the listener with the ILS currency; HTTP errors and failed calls are logged and reported as
 * strings.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfIsrael;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfIsrael extends Downloader {

    public DownloaderBankOfIsrael(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        // No date or other parameter is sent; only the country value picks the service.
        BackendAPI.createService(country, ExchangeRates.class).fetchIsraelRates().enqueue(new Callback<ModelBankOfIsrael>() {
            @Override
            public void onResponse(Call<ModelBankOfIsrael> call, Response<ModelBankOfIsrael> response) {
                if (response.isSuccessful()) {
                    // Only reached on a 2xx status; the currency list comes straight from the body
                    // model.
                    ModelBankOfIsrael model = response.body();
                    listener.onRatesDownloaded(transformer.transform(model.getCurrencies()), Currency.withCode("ILS"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // For example a 404 response with message Not Found is reported as "404: Not
                    // Found".
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfIsrael> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                listener.onError(t.getMessage());
            }

        });
    }
}
