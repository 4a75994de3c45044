package sk.dorvaro.currency_converter.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.ModelFederalReserveUSA;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

/**
 * Fetches one series per request and chains the requests one after another, collecting all rows
 * before publishing them with USD as the base.
 */
public class DownloaderFederalReserveUSA extends Downloader {

	/**
	 * Each entry costs one request, so adding a code adds one more round trip to every download.
	 */
	private static final String[] seriesCodes = new String[] {"RXI$US_N.B.AL", "RXI_N.B.BZ", "RXI_N.B.CA", "RXI_N.B.CH", "RXI_N.B.DN", "RXI$US_N.B.EU", "RXI_N.B.HK", "RXI_N.B.IN", "RXI_N.B.JA", "RXI_N.B.MA", "RXI_N.B.MX", "RXI$US_N.B.NZ", "RXI_N.B.NO", "RXI_N.B.SI", "RXI_N.B.SF", "RXI_N.B.KO", "RXI_N.B.SL", "RXI_N.B.SD", "RXI_N.B.SZ", "RXI_N.B.TA", "RXI_N.B.TH", "RXI$US_N.B.UK", "RXI_N.B.VE"};
	/**
	 * Index of the next series to request. It returns to 0 after the last series succeeds or a
	 * request fails.
	 */
	private int seriesIndex = 0;
	private ArrayList<Currency> currencies = new ArrayList<Currency>();

	public DownloaderFederalReserveUSA(ExchangeRatesDownloadedListener listener, Transformer transformer) {
		super(listener, transformer);
		seriesIndex = 0;
		currencies = new ArrayList<Currency>();
	}
	
	@Override
	public void download(final int backendId) {
		// A new download (index 0) starts without the rows of the previous one.
		if (seriesIndex == 0) {
			currencies = new ArrayList<Currency>();
		}
		// The next request starts only from inside this callback, so at most one request is in
		// flight at a time.
		BackendAPI.createService(backendId, ExchangeRates.class).fetchFederalReserveRates(seriesCodes[seriesIndex]).enqueue(new Callback<ModelFederalReserveUSA>() {
			@Override
			public void onResponse(Call<ModelFederalReserveUSA> call, Response<ModelFederalReserveUSA> response) {

				if (response.isSuccessful()) {
					List<ModelFederalReserveUSA.Item> items = response.body().getItems();
	
					seriesIndex++;
					// With 23 codes, the 23rd successful response brings the index to 23, which
					// equals the length, and the results are published.
					if (seriesIndex == seriesCodes.length) {
						// All downloads finished, publish the results
						currencies.addAll(transformer.transform(items));
						seriesIndex = 0;
						publishResults();
					} else {
						currencies.addAll(transformer.transform(items));
						download(backendId);
					}
				} else {
					Log.e("converter_of_currencies", getClass().getSimpleName()+" error: "+response.message());
					// An HTTP error ends the chain and publishes whatever earlier series already
					// returned. The index is reset, so the next download starts from the first series.
					seriesIndex = 0;
					publishResults();
				}						
			}

			@Override
			public void onFailure(Call<ModelFederalReserveUSA> call, Throwable t) {
				Log.e("converter_of_currencies", getClass().getSimpleName()+" error: ", t);
				// A network failure reports an error and discards any rows already collected.
				seriesIndex = 0;
				listener.onError(t.getMessage());
			}
		});

	}

	/**
	 * Reports an error only if no series produced rows. Otherwise it adds USD as the base
	 * currency.
	 */
	private void publishResults() {
		if (currencies.size() == 0) {
			listener.onError("Error occurred in Federal Reserve!");
		} else {
			// USD is added at rate 1 because every other rate is stated against it.
			currencies.add(new Currency("USD", "", "1", 900, true));
			listener.onRatesDownloaded(currencies, Currency.withCode("USD"));
		}
	}		
}
