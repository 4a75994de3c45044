/*
 * Builds the Kyrgyz rate list from two requests made in sequence: download fetches the weekly
 * list, and only on its success appendCurrencies fetches the daily list. The daily entries come
 * first and the weekly ones are appended after them, then the combined list is transformed and
 * reported once with the KGS currency. A failure in either request is logged and reported as an
 * error, and the second request is never made if the first fails.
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
import sk.dorvaro.currency_converter.api.model.ModelBankOfKyrgyz;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfKyrgyz extends Downloader {

    public DownloaderBankOfKyrgyz(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    // downloads the second rate list and reports it merged with the first one
    private void appendCurrencies(final List<ModelBankOfKyrgyz.Currency> currencies) {

        // The service is built for the fixed value 317, not for the country given to download.
        BackendAPI.createService(317, ExchangeRates.class).fetchKyrgyzDailyRates().enqueue(new Callback<ModelBankOfKyrgyz>() {
            @Override
            public void onResponse(Call<ModelBankOfKyrgyz> call, Response<ModelBankOfKyrgyz> response) {
                if (response.isSuccessful()) {
                    List<ModelBankOfKyrgyz.Currency> items = response.body().getCurrencies();
                    // Adds the weekly entries to the end of the list returned by the daily
                    // response; an entry present in both lists appears twice.
                    items.addAll(currencies);
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("KGS"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // The weekly list already fetched is dropped when this second request fails.
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfKyrgyz> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                listener.onError(t.getMessage());
            }
        });
    }

    @Override
    public void download(int country) {
        BackendAPI.createService(country, ExchangeRates.class).fetchKyrgyzWeeklyRates().enqueue(new Callback<ModelBankOfKyrgyz>() {
            @Override
            public void onResponse(Call<ModelBankOfKyrgyz> call, Response<ModelBankOfKyrgyz> response) {
                if (response.isSuccessful()) {
                    List<ModelBankOfKyrgyz.Currency> items = response.body().getCurrencies();
                    // The listener is not called here; it hears from appendCurrencies once the
                    // second request completes.
                    appendCurrencies(items);
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfKyrgyz> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                listener.onError(t.getMessage());
            }
        });
    }
}
