/*
 * Fetches a week of rates for a fixed set of series ending today and reports the transformed cubes
 * to the listener with the GBP currency. The start and end dates are formatted from one Calendar
 * that is shifted between the two format calls. Both dates go into the request together with the
 * series list and two fixed flags.
 */
package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelBankOfEngland;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfEngland extends Downloader {

    /**
     * Day, abbreviated month name and year separated by slashes; the UK locale keeps the month
     * names in English whatever the device locale.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.UK);
    /**
     * 26 series codes in one comma-separated string, sent as a single request parameter.
     */
    private static final String seriesCodes = "XUDLADS,XUDLCDS,XUDLBK89,XUDLBK25,XUDLDKS,XUDLERS,XUDLHDS,XUDLJYS,XUDLBK33,XUDLBK97,XUDLBK78,XUDLBK83,XUDLNDS,XUDLNKS,XUDLBK47,XUDLBK85,XUDLSRS,XUDLSGS,XUDLSKS,XUDLSFS,XUDLZRS,XUDLBK93,XUDLTWS,XUDLBK87,XUDLBK95,XUDLUSS";

    public DownloaderBankOfEngland(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(final int country) {
        ExchangeRates rates = BackendAPI.createService(country, ExchangeRates.class);
        Calendar date = GregorianCalendar.getInstance();
        // The end date must be formatted before the Calendar is moved back, since add changes the
        // same object.
        String dateTo = dateFormat.format(date.getTime());
        // request the rates of the last seven days
        date.add(Calendar.DAY_OF_YEAR, -7);
        // Arguments: the fixed "new" and "yes" values, then the start date seven days back,
        // today's date, and the series codes.
        rates.fetchEnglandRates("new", "yes", dateFormat.format(date.getTime()), dateTo, seriesCodes)
                .enqueue(new Callback<ModelBankOfEngland>() {
                    @Override
                    public void onResponse(Call<ModelBankOfEngland> call, Response<ModelBankOfEngland> response) {

                        if (response.isSuccessful()) {
                            List<ModelBankOfEngland.Cube> cubes = response.body().getCubes();
                            listener.onRatesDownloaded(transformer.transform(cubes), Currency.withCode("GBP"));
                        } else {
                            Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                            // HTTP errors end the download with a "code: message" string; nothing
                            // is retried.
                            listener.onError(response.code() + ": " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelBankOfEngland> call, Throwable t) {
                        Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                        listener.onError(t.getMessage());
                    }
                });
    }
}
