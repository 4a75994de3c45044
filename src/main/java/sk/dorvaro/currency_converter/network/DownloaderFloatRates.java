/*
 * Fetches the USD-based rate feed in a single request and passes the transformed list straight to
 * the listener with USD as the base currency. Otherwise it reports the HTTP code and message, or
 * the failure message, as an error.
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
import sk.dorvaro.currency_converter.api.model.ModelFloatRates;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderFloatRates extends Downloader {
	
	public DownloaderFloatRates(ExchangeRatesDownloadedListener listener, Transformer transformer) {
		super(listener, transformer);
	}

	@Override
	public void download(final int backendId) {
		BackendAPI.createService(backendId, ExchangeRates.class).fetchFloatRatesUsd().enqueue(new Callback<ModelFloatRates>() {
			@Override
			public void onResponse(Call<ModelFloatRates> call, Response<ModelFloatRates> response) {
				if (response.isSuccessful()) {
					List<ModelFloatRates.Item> items = response.body().getItems();
					// No empty-result check is made here, so an empty list from the transformer
					// reaches the listener as a successful download.
					listener.onRatesDownloaded(transformer.transform(items), Currency.withCode("USD"));
				} else {
					Log.e("converter_of_currencies", getClass().getSimpleName()+" error: "+response.message());
					// The error text joins code and message, for example "503: Service
					// Unavailable".
					listener.onError(response.code()+": "+response.message());
				}
			}

			@Override
			public void onFailure(Call<ModelFloatRates> call, Throwable t) {
				Log.e("converter_of_currencies", getClass().getSimpleName()+" error: ", t);
				listener.onError(t.getMessage());
			}
		});
	}
}
