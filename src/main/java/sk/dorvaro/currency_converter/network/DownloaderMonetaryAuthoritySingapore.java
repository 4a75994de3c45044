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

/**
 * Requests the rates for the most recent weekday and steps back one day at a time until a response
 * yields usable rates, six requests at most.
 */
public class DownloaderMonetaryAuthoritySingapore extends Downloader {
	private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	private int retryCount;

	public DownloaderMonetaryAuthoritySingapore(ExchangeRatesDownloadedListener listener, Transformer transformer) {
		super(listener, transformer);
	}
	
	@Override
	public void download(final int backendId) {
		// Resets the counter so that each download call gets its own retry budget.
		retryCount = 0;

		Calendar cal = Calendar.getInstance();
		// Sunday moves back two days and Saturday moves back one, so weekend requests ask for
		// Friday.
		if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -2);
		} else if(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			cal.add(Calendar.DAY_OF_YEAR, -1);
		}

		requestRates(backendId, cal);
	}

	private void requestRates(final int backendId, final Calendar cal) {
		// The same Calendar is changed on every retry, so each new request is for the day before
		// the previous one.
		BackendAPI.createService(backendId, ExchangeRates.class).fetchDatastoreRates("95932927-c8bc-4e7a-b484-68a66a24edfe", dateFormat.format(cal.getTime())).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					List<String> parts = new ArrayList<String>();
					parts.add(response.body());
					ArrayList<Currency> currenciesList = transformer.transform(parts);

					// A result with one currency or none is treated as no data for that day. The
					// counter rises here too, which leaves fewer retries for a later HTTP error, and
					// the same count of 5 ends the steps back with an error.
					if(currenciesList.size() > 1 ) {
						listener.onRatesDownloaded(currenciesList, Currency.withCode("SGD"));
					} else if(retryCount > 4) {
						listener.onError("Unable to parse currencies.");
					} else {
						retryCount++;
						cal.add(Calendar.DAY_OF_YEAR, -1);
						requestRates(backendId, cal);
					}
				} else {
					Log.e("converter_of_currencies", getClass().getSimpleName()+" error: "+response.message());
					// HTTP errors at counts 0 to 4 step back and retry. At a count of 5 the error
					// is reported, so there are at most six requests when every attempt fails.
					if(retryCount > 4) {
						listener.onError(response.code()+": "+response.message());
					} else {
						retryCount++;
						cal.add(Calendar.DAY_OF_YEAR, -1);
						requestRates(backendId, cal);
					}
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.e("converter_of_currencies", getClass().getSimpleName()+" error: ", t);
				// Network failures are not retried.
				listener.onError(t.getMessage());
			}
		});
	}


}
