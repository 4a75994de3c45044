/*
 * Fetches the Australian rate list asynchronously and reports it to the listener, converted by the
 * transformer and paired with the AUD currency, or reports an error string.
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
import sk.dorvaro.currency_converter.api.model.ModelBankOfAustralia;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfAustralia extends Downloader {

    public DownloaderBankOfAustralia(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        // The country value selects the service built by createService; enqueue returns at once
        // and the callback runs when the request completes or fails.
        BackendAPI.createService(country, ExchangeRates.class).fetchAustraliaRates().enqueue(new Callback<ModelBankOfAustralia>() {
            @Override
            public void onResponse(Call<ModelBankOfAustralia> call, Response<ModelBankOfAustralia> response) {
                if (response.isSuccessful()) {
                    // Only responses with a 2xx status reach here; the body's item list is handed
                    // whole to the transformer.
                    List<ModelBankOfAustralia.Item> items = response.body().getItems();
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("AUD"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // HTTP errors are reported as status code and message joined by a colon, so a
                    // 503 with message Service Unavailable gives "503: Service Unavailable".
                    listener.onError(response.code() + ": " + response.message());

                }
            }

            @Override
            public void onFailure(Call<ModelBankOfAustralia> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // Network or parsing failures report only the throwable's message, which can be
                // null.
                listener.onError(t.getMessage());
            }
        });
    }
}
