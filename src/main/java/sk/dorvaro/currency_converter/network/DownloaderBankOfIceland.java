/*
 * Fetches six days of Icelandic time series ending today and passes the transformed series list to
 * the listener with the ISK currency. The end date is formatted first, then the same Calendar is
 * moved back six days for the start date; both use year, month and day separated by dashes.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfIceland;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfIceland extends Downloader {

    /**
     * Uses the device's default locale, unlike the Brazil and England formatters.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final String timeSuffix = "T00%3a00%3a00";

    public DownloaderBankOfIceland(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int country) {
        ExchangeRates rates = BackendAPI.createService(country, ExchangeRates.class);
        Calendar date = Calendar.getInstance();
        String dateTo = dateFormat.format(date.getTime());
        // request the rates of the last six days
        date.add(Calendar.DAY_OF_YEAR, -6);
        // The two trailing arguments "9" and "xml" are fixed for every request.
        rates.fetchIcelandRates(dateFormat.format(date.getTime()), dateTo, "9", "xml").enqueue(new Callback<ModelBankOfIceland>() {
            @Override
            public void onResponse(Call<ModelBankOfIceland> call, Response<ModelBankOfIceland> response) {
                if (response.isSuccessful()) {
                    List<ModelBankOfIceland.TimeSeries> serieses = response.body().getTimeSeries();
                    // The body's whole time-series list is transformed in one call.
                    listener.onRatesDownloaded(transformer.transform(serieses), Currency.withCode("ISK"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // A non-2xx status is reported as "code: message" and not retried.
                    listener.onError(response.code() + ": " + response.message());
                }
            }
            @Override
            public void onFailure(Call<ModelBankOfIceland> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // Failed calls log the throwable with its stack trace and report its message.
                listener.onError(t.getMessage());
            }
        });
    }
}
