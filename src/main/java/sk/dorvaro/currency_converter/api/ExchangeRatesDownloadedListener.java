/*
 * Receives a finished rate download's currencies and base currency, or an error message.
 */
package sk.dorvaro.currency_converter.api;

import java.util.List;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

public interface ExchangeRatesDownloadedListener {
	void onRatesDownloaded(List<Currency> currencies, Currency baseCurrency);

	void onError(String msg);
}
