/*
 * Fetches the Swiss rates feed once and forwards its channel items, converted by the transformer,
 * to the listener with CHF as the base currency. There is no retry. An unsuccessful HTTP status
 * reports code and message, and a network or parsing failure reports the exception message, each
 * after a log entry.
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
import sk.dorvaro.currency_converter.api.model.ModelBankOfSwiss;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfSwiss extends Downloader {

    public DownloaderBankOfSwiss(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int apiCode) {
        BackendAPI.createService(apiCode, ExchangeRates.class)
                .fetchSwissRates()
                .enqueue(new Callback<ModelBankOfSwiss>() {
                    @Override
                    public void onResponse(Call<ModelBankOfSwiss> call, Response<ModelBankOfSwiss> response) {
                        if (response.isSuccessful()) {
                            // The rates sit in the channel's item list, and the transformer
                            // receives these items as they are.
                            List<ModelBankOfSwiss.Item> items = response.body().getChannel().getItems();
                            // CHF is fixed here, so every rate from this source is read against
                            // the Swiss franc.
                            listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("CHF"));
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            // Same "code: message" form as the other downloaders, for example
                            // "500: Internal Server Error".
                            listener.onError(response.code() + ": " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelBankOfSwiss> call, Throwable t) {
                        // Logs with the throwable attached so the stack trace is kept, while the
                        // listener gets only the text.
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        listener.onError(t.getMessage());
                    }
                });
    }
}
