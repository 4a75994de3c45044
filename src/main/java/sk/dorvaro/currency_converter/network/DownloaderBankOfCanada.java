/*
 * Requests the Canadian rate list once. On a 2xx response its items go through the transformer to
 * the listener with the CAD currency; on an HTTP error or a failed call it logs and reports a
 * message instead, with no retry.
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
import sk.dorvaro.currency_converter.api.model.ModelBankOfCanada;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfCanada extends Downloader {

    public DownloaderBankOfCanada(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        // The callback is queued, so download returns before any listener method runs.
        BackendAPI.createService(country, ExchangeRates.class).fetchCanadaRates().enqueue(new Callback<ModelBankOfCanada>() {
            @Override
            public void onResponse(Call<ModelBankOfCanada> call, Response<ModelBankOfCanada> response) {
                if (response.isSuccessful()) {
                    List<ModelBankOfCanada.Item> items = response.body().getItems();
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("CAD"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // The message has the form code, colon, space, reason.
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfCanada> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // Throwable.getMessage may be null, and that value is passed on as is.
                listener.onError(t.getMessage());
            }
        });
    }
}
