/*
 * Callback fired after a currency is edited, with its list position.
 */
package sk.dorvaro.currency_converter.dialog;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

/**
 * Callback for currency updated
 */
public interface OnCurrencyUpdated {
    void onCurrencyUpdated(Currency currency, int position);
}
