/*
 * Downloads the rates list in one request, hands it to the transformer and reports the result
 * against UAH. An HTTP error or a network failure triggers a fresh request instead of an immediate
 * error, until the retry count reaches its limit.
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
import sk.dorvaro.currency_converter.api.model.ModelNationalBankUkraine;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderNationalBankUkraine extends Downloader {

	/**
	 * Counts retries on this instance across calls to download and is only ever increased. After
	 * two retries, any later error on the same object goes straight to the listener.
	 */
	int retryCount = 0;
	
	public DownloaderNationalBankUkraine(ExchangeRatesDownloadedListener listener, Transformer transformer) {
		super(listener, transformer);
	}
	
	@Override
	public void download(final int backendId) {
		BackendAPI.createService(backendId, ExchangeRates.class).fetchUkraineRates().enqueue(new Callback<List<ModelNationalBankUkraine>>() {
			@Override
			public void onResponse(Call<List<ModelNationalBankUkraine>> call, Response<List<ModelNationalBankUkraine>> response) {
				if (response.isSuccessful()) {
					List<ModelNationalBankUkraine> items = response.body();
					listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("UAH"));
				} else {
					// With a limit of 2, one download makes at most three requests: the first plus
					// two retries. The third error is the one reported.
					if (retryCount < 2) {
						Log.d("converter_of_currencies", "DownloaderNationalBankUkraine: exception occurred, re-trying");
						retryCount++;
						download(backendId);
					} else {
						Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
						listener.onError(response.code() + ": " + response.message());
					}
				}
			}

			@Override
			public void onFailure(Call<List<ModelNationalBankUkraine>> call, Throwable t) {
				// Network failures use the same counter as HTTP errors, so any mix of the two
				// still stops after two retries.
				if(retryCount < 2) {
					Log.d("converter_of_currencies", "DownloaderNationalBankUkraine: exception occurred, re-trying");
					retryCount++;
					download(backendId);
				} else {
					Log.e("converter_of_currencies", getClass().getSimpleName()+" error: ", t);
					listener.onError(t.getMessage());
				}
			}
		});
	}
}
