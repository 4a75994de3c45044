/*
 * Fetches one day's NBP exchange table through the Pekao endpoint and hands the transformed
 * positions to the listener with PLN as base. download picks the starting day, moving a weekend
 * date back to Friday, and requestRates sends the request. On an unsuccessful HTTP response,
 * requestRates moves the same Calendar one day earlier and calls itself again, counting attempts
 * in retryCount. A transport failure ends the run at once with onError and no retry.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfPolandPekao;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfPolandPekao extends Downloader {
    /**
     * Shared by every instance; formats the request date as a four-digit year, two-digit month and
     * two-digit day joined by dashes.
     */
    private static final DateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * Counts retries in the current download; download resets it and the callbacks of every
     * request in that run read and raise it.
     */
    private int retryCount;

    public DownloaderBankOfPolandPekao(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    /**
     * The same Calendar object travels through every retry, so each step back builds on the one
     * before it.
     */
    private void requestRates(int apiCode, Calendar calendar) {
        BackendAPI.createService(apiCode, ExchangeRates.class)
                .fetchPekaoRates(
                        "XML",
                        "NBP",
                        "1",
                        dateFormat.format(calendar.getTime())
                )
                .enqueue(new Callback<ModelBankOfPolandPekao>() {
                    @Override
                    public void onResponse(Call<ModelBankOfPolandPekao> call, Response<ModelBankOfPolandPekao> response) {
                        if (response.isSuccessful()) {
                            List<ModelBankOfPolandPekao.Pozycja> rates = response.body().getPositions();
                            listener.onRatesDownloaded(transformer.transform(rates), Currency.withCode("PLN"));
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            // retryCount passes through 0 to 3 before this test is true, so one
                            // download sends at most five requests, the first plus four retries.
                            // The last of these reaches back four days before the starting day.
                            if (retryCount > 3) {
                                // Reports the status code and message of the last failed attempt,
                                // for example "404: Not Found".
                                listener.onError(response.code() + ": " + response.message());
                            } else {
                                // Retry with the previous day
                                retryCount++;
                                calendar.add(Calendar.DAY_OF_YEAR, -1);
                                requestRates(apiCode, calendar);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelBankOfPolandPekao> call, Throwable t) {
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        listener.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void download(int apiCode) {
        // Must be reset before the first request, or a previous run's count would shorten this
        // run's retries.
        retryCount = 0;
        // On weekends, step back to Friday
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            // Sunday minus two days gives Friday; Saturday below needs only one.
            calendar.add(Calendar.DAY_OF_YEAR, -2);
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        }
        requestRates(apiCode, calendar);
    }
}
