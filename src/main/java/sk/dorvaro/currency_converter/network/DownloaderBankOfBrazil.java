/*
 * Fetches the Brazilian rate text for the latest weekday and, when the server answers with an HTTP
 * error, steps back one day at a time and asks again. The date in each request comes from one
 * Calendar, changed in place, and retryCount counts the step-backs for the current download. On
 * success the raw body is wrapped in a one-element list, transformed and reported with the BRL
 * currency.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfBrazil extends Downloader {

    /**
     * Reset to zero at the start of each download and raised by one per step back.
     */
    private int retryCount;
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    public DownloaderBankOfBrazil(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    private void downloadForDate(final int country, final Calendar date) {
        BackendAPI.createService(country, ExchangeRates.class).fetchBrazilRates(dateFormat.format(date.getTime())).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    List<String> items = new ArrayList<>();
                    items.add(response.body());
                    listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("BRL"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // The check runs before the increment, so retries happen at counts 0 to 3:
                    // four earlier days are tried, and the fifth failing response is reported.
                    if (retryCount > 3) {
                        listener.onError(response.code() + ": " + response.message());
                    } else {
                        retryCount++;
                        date.add(Calendar.DAY_OF_YEAR, -1); // try the previous day
                        downloadForDate(country, date);
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // Transport failures are reported at once, without stepping back a day.
                listener.onError(t.getMessage());
            }
        });
    }

    @Override
    public void download(final int country) {
        retryCount = 0;
        Calendar date = Calendar.getInstance();
        // on weekends start from the preceding Friday
        if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // Two days back from Sunday lands on Friday; Saturday needs only one.
            date.add(Calendar.DAY_OF_YEAR, -2);
        } else if (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            date.add(Calendar.DAY_OF_YEAR, -1);
        }
        downloadForDate(country, date);
    }
}
