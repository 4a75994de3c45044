/*
 * Callback receiving a chosen currency code; ShowHideFragment passes its activity as one.
 */
package sk.dorvaro.currency_converter.helper;

public interface OnCurrencyCodeSelected {
	void onCurrencyCodeSelected(String code);
}
