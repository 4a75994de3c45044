/*
 * Requests quotes for a fixed list of USD pairs as one CSV text. The body is wrapped in a
 * single-element list for the transformer, and the parsed rates are reported against USD. HTTP
 * errors and failures reach the listener as error text.
 */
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
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.transform.Transformer;

public class DownloaderYahooFinance extends Downloader {
	/**
	 * Comma-separated symbols, each made of USD, a target currency code and the =X suffix. Adding
	 * a currency means appending one more symbol in the same form, since the whole list travels in
	 * one request.
	 */
	static final private String symbols = "USDAED=X,USDAFN=X,USDALL=X,USDAMD=X,USDANG=X,USDAOA=X,USDARS=X,USDAUD=X,USDAWG=X,USDAZN=X,USDBAM=X,USDBBD=X,USDBDT=X,USDBGN=X,USDBHD=X,USDBIF=X,USDBMD=X,USDBND=X,USDBOB=X,USDBRL=X,USDBSD=X,USDBTC=X,USDBTN=X,USDBWP=X,USDBYR=X,USDBZD=X,USDCAD=X,USDCDF=X,USDCHF=X,USDCLF=X,USDCLP=X,USDCNY=X,USDCOP=X,USDCRC=X,USDCUP=X,USDCVE=X,USDCZK=X,USDDJF=X,USDDKK=X,USDDOP=X,USDDZD=X,USDECS=X,USDEGP=X,USDERN=X,USDETB=X,USDEUR=X,USDFJD=X,USDFKP=X,USDGBP=X,USDGEL=X,USDGHS=X,USDGIP=X,USDGMD=X,USDGNF=X,USDGTQ=X,USDGYD=X,USDHKD=X,USDHNL=X,USDHRK=X,USDHTG=X,USDHUF=X,USDIDR=X,USDILS=X,USDINR=X,USDIQD=X,USDIRR=X,USDISK=X,USDJMD=X,USDJOD=X,USDJPY=X,USDKES=X,USDKGS=X,USDKHR=X,USDKMF=X,USDKPW=X,USDKRW=X,USDKWD=X,USDKYD=X,USDKZT=X,USDLAK=X,USDLBP=X,USDLKR=X,USDLRD=X,USDLSL=X,USDLYD=X,USDMAD=X,USDMDL=X,USDMGA=X,USDMKD=X,USDMMK=X,USDMNT=X,USDMOP=X,USDMRO=X,USDMUR=X,USDMVR=X,USDMWK=X,USDMXN=X,USDMXV=X,USDMYR=X,USDMZN=X,USDNAD=X,USDNGN=X,USDNIO=X,USDNOK=X,USDNPR=X,USDNZD=X,USDOMR=X,USDPAB=X,USDPEN=X,USDPGK=X,USDPHP=X,USDPKR=X,USDPLN=X,USDPYG=X,USDQAR=X,USDRON=X,USDRSD=X,USDRUB=X,USDRWF=X,USDSAR=X,USDSBD=X,USDSCR=X,USDSDG=X,USDSEK=X,USDSGD=X,USDSHP=X,USDSLL=X,USDSOS=X,USDSRD=X,USDSTD=X,USDSVC=X,USDSYP=X,USDSZL=X,USDTHB=X,USDTJS=X,USDTMT=X,USDTND=X,USDTOP=X,USDTRY=X,USDTTD=X,USDTWD=X,USDTZS=X,USDUAH=X,USDUGX=X,USDUYU=X,USDUZS=X,USDVEF=X,USDVND=X,USDVUV=X,USDWST=X,USDXAF=X,USDXAG=X,USDXAU=X,USDXCD=X,USDXCP=X,USDXOF=X,USDXPD=X,USDXPF=X,USDXPT=X,USDYER=X,USDZAR=X,USDZMW=X";
	/**
	 * Sent unchanged as the format argument of the quotes request, next to the symbols and the
	 * suffix.
	 */
	static final private String quoteFormat = "nl1";
	static final private String csvSuffix = ".csv";
	
	public DownloaderYahooFinance(ExchangeRatesDownloadedListener listener, Transformer transformer) {
		super(listener, transformer);
	}

	@Override
	public void download(final int backendId) {
		// The three constants go as separate arguments of one call, so every pair is fetched by a
		// single request with no paging or retries.
		BackendAPI.createService(backendId, ExchangeRates.class).fetchYahooQuotes(symbols, quoteFormat, csvSuffix).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					// The transformer takes a list, so the whole CSV body becomes its only
					// element.
					List<String> parts = new ArrayList<String>();
					parts.add(response.body());
					// Rates are published without a size check, so whatever the transformer
					// parses, even an empty list, reaches the listener as success.
					listener.onRatesDownloaded(transformer.transform(parts), Currency.withCode("USD"));
				} else {
					Log.e("converter_of_currencies", getClass().getSimpleName()+" error: "+response.message());
					// Unlike the success path, no retry is made; one HTTP error ends the download
					// with text such as "404: Not Found".
					listener.onError(response.code()+": "+response.message());
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				Log.e("converter_of_currencies", getClass().getSimpleName()+" error: ", t);
				listener.onError(t.getMessage());
			}
		});
	}
}
