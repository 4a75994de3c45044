/*
 * Fetches the Moldovan rate list for today's date and reports the transformed list of valute
 * entries to the listener with the MDL currency, or a logged error message.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfMoldova;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfMoldova extends Downloader {

    /**
     * Day, month and year separated by dots, in the device's default locale.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    public DownloaderBankOfMoldova(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        // The date is the current time, formatted once when download runs; the first argument is
        // the fixed string "1".
        BackendAPI.createService(country, ExchangeRates.class).fetchMoldovaRates("1", dateFormat.format(GregorianCalendar.getInstance().getTime())).enqueue(new Callback<ModelBankOfMoldova>() {
            @Override
            public void onResponse(Call<ModelBankOfMoldova> call, Response<ModelBankOfMoldova> response) {
                if (response.isSuccessful()) {
                    // The body's valute list is passed whole to the transformer.
                    List<ModelBankOfMoldova.Valute> items = response.body().getValutes();
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("MDL"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // HTTP errors are not retried; the listener gets the code and message joined
                    // by ": ".
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfMoldova> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // Failed calls, such as a network error, report only the exception message, which
                // may be null.
                listener.onError(t.getMessage());
            }
        });
    }
}
