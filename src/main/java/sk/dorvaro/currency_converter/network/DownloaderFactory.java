/*
 * Maps a numeric source id to a newly built downloader paired with its matching transformer.
 * Callers pick a rate source by id and get back an object whose download method fetches and
 * converts that source's rates. Each call constructs new instances, so two returned downloaders
 * never share a transformer or any counter. The listener is handed to every downloader, but the
 * Context reaches only two of them.
 */
package sk.dorvaro.currency_converter.network;

import android.content.Context;

import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.transform.TransformerBankOfAustralia;
import sk.dorvaro.currency_converter.transform.TransformerBankOfBrazil;
import sk.dorvaro.currency_converter.transform.TransformerBankOfCanada;
import sk.dorvaro.currency_converter.transform.TransformerBankOfCzech;
import sk.dorvaro.currency_converter.transform.TransformerBankOfDenmark;
import sk.dorvaro.currency_converter.transform.TransformerBankOfEngland;
import sk.dorvaro.currency_converter.transform.TransformerBankOfIceland;
import sk.dorvaro.currency_converter.transform.TransformerBankOfIsrael;
import sk.dorvaro.currency_converter.transform.TransformerBankOfKyrgyz;
import sk.dorvaro.currency_converter.transform.TransformerBankOfMoldova;
import sk.dorvaro.currency_converter.transform.TransformerBankOfPolandPekao;
import sk.dorvaro.currency_converter.transform.TransformerBankOfRomania;
import sk.dorvaro.currency_converter.transform.TransformerBankOfSwiss;
import sk.dorvaro.currency_converter.transform.TransformerBankOfThailand;
import sk.dorvaro.currency_converter.transform.TransformerBankOfVietnam;
import sk.dorvaro.currency_converter.transform.TransformerCentralBankRussia;
import sk.dorvaro.currency_converter.transform.TransformerCryptoCompare;
import sk.dorvaro.currency_converter.transform.TransformerCurrencyLayer;
import sk.dorvaro.currency_converter.transform.TransformerEuropeanCentralBank;
import sk.dorvaro.currency_converter.transform.TransformerFederalReserveUSA;
import sk.dorvaro.currency_converter.transform.TransformerFloatRates;
import sk.dorvaro.currency_converter.transform.TransformerMonetaryAuthoritySingapore;
import sk.dorvaro.currency_converter.transform.TransformerNationalBankUkraine;

public class DownloaderFactory {
	
	/**
	 * The listener is passed unchanged to the chosen downloader, which reports rates or errors to
	 * it. The id alone decides the class, and it is never range-checked, because the default
	 * branch covers any value.
	 */
	public static Downloader createDownloader(ExchangeRatesDownloadedListener listener, int downloaderId, Context context) {
		// Ids run without gaps from 300 to 322, one per source. Adding a source means a new case
		// here that builds both its downloader and its transformer, since each downloader is
		// constructed with the transformer for its own response format.
		switch (downloaderId) {
		case 300:
			return new DownloaderEuropeanCentralBank(listener, new TransformerEuropeanCentralBank());
		case 301:
			return new DownloaderCentralBankRussia(listener, new TransformerCentralBankRussia());
		case 302:
			return new DownloaderFederalReserveUSA(listener, new TransformerFederalReserveUSA());
		case 303:
			return new DownloaderNationalBankUkraine(listener, new TransformerNationalBankUkraine());
		case 304:
			return new DownloaderBankOfIsrael(listener, new TransformerBankOfIsrael());
		case 305:
			return new DownloaderBankOfEngland(listener, new TransformerBankOfEngland());
		case 306:
			return new DownloaderBankOfMoldova(listener, new TransformerBankOfMoldova());
		case 307:
			return new DownloaderBankOfDenmark(listener, new TransformerBankOfDenmark());
		case 308:
			return new DownloaderBankOfCanada(listener, new TransformerBankOfCanada());
		case 309:
			return new DownloaderBankOfRomania(listener, new TransformerBankOfRomania());
		case 310:
			return new DownloaderBankOfCzech(listener, new TransformerBankOfCzech());
		case 311:
			return new DownloaderBankOfAustralia(listener, new TransformerBankOfAustralia());
		case 312:
			return new DownloaderBankOfSwiss(listener, new TransformerBankOfSwiss());
		case 313:
			return new DownloaderBankOfBrazil(listener, new TransformerBankOfBrazil());
		case 314:
			// Only this case and 319 forward the Context. Every other id ignores it, so a null
			// Context matters only for these two sources.
			return new DownloaderBankOfThailand(listener, new TransformerBankOfThailand(), context);
		case 315:
			return new DownloaderBankOfPolandPekao(listener, new TransformerBankOfPolandPekao());
		case 316:
			return new DownloaderBankOfVietnam(listener, new TransformerBankOfVietnam());
		case 317:
			return new DownloaderBankOfKyrgyz(listener, new TransformerBankOfKyrgyz());
		case 318:
			return new DownloaderBankOfIceland(listener, new TransformerBankOfIceland());
		case 319:
			return new DownloaderCurrencyLayer(listener, new TransformerCurrencyLayer(), context);
		case 320:
			return new DownloaderCryptoCompare(listener, new TransformerCryptoCompare());
		case 321:
			return new DownloaderMonetaryAuthoritySingapore(listener, new TransformerMonetaryAuthoritySingapore());
		case 322:
			return new DownloaderFloatRates(listener, new TransformerFloatRates());
		// Any unlisted id, for example 299 or 400, gets the same pair as 300 instead of failing,
		// so this method never returns null.
		default:
			return new DownloaderEuropeanCentralBank(listener, new TransformerEuropeanCentralBank());
		}
	}
}
