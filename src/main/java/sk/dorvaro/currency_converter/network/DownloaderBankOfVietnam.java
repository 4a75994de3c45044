/*
 * Fetches Vietnamese dong rates in a single request and forwards the exrate list, run through the
 * transformer, to the listener with VND as base. Failure paths log first and then call onError
 * once. An HTTP error reports code and message, and a transport failure reports the exception
 * text.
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
import sk.dorvaro.currency_converter.api.model.ModelBankOfVietnam;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderBankOfVietnam extends Downloader {

    public DownloaderBankOfVietnam(ExchangeRatesDownloadedListener listener, Transformer transformer) {
        super(listener, transformer);
    }

    @Override
    public void download(int apiCode) {
        BackendAPI.createService(apiCode, ExchangeRates.class).fetchVietnamRates().enqueue(new Callback<ModelBankOfVietnam>() {
            @Override
            public void onResponse(Call<ModelBankOfVietnam> call, Response<ModelBankOfVietnam> response) {
                if (response.isSuccessful()) {
                    // The exrate entries come straight from the converted response body, in the
                    // order the model holds them.
                    List<ModelBankOfVietnam.Exrate> rates = response.body().getExrates();
                    listener.onRatesDownloaded(transformer.transform(rates), Currency.withCode("VND"));
                } else {
                    Log.e("converter_of_currencies", getClass().getSimpleName() + " error: " + response.message());
                    // Each response ends in exactly one listener call, either this or
                    // onRatesDownloaded above.
                    listener.onError(response.code() + ": " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ModelBankOfVietnam> call, Throwable t) {
                Log.e("converter_of_currencies", getClass().getSimpleName() + " error: ", t);
                // No retry follows; this download ends here.
                listener.onError(t.getMessage());
            }

        });
    }
}
