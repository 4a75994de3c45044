/*
 * Builds one Currency for each model with a non-blank character code, storing the model's name and
 * the inverse of its rate, then appends UAH at rate 1.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelNationalBankUkraine;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerNationalBankUkraine implements Transformer
{


	@Override
	public ArrayList<Currency> transform(List<?> models)
	{
		ArrayList<Currency> currencies = new ArrayList<>();
		for (ModelNationalBankUkraine model :  (List<ModelNationalBankUkraine>) models) {
			try {
				String temp = model.getCharCode().trim();
				if (!"".equals(temp)) {
					// The rate is inverted through its double value at 19 places, e.g. 40.0
					// becomes 0.0250000000000000000. A zero rate throws, and the catch drops that
					// model.
					currencies.add(new Currency(model.getCharCode(), model.getName(), BigDecimal.ONE.divide(BigDecimal.valueOf(model.getRate().doubleValue()), 19, BigDecimal.ROUND_HALF_DOWN).toPlainString(), 15 * 60, true));
				}
			} catch (Exception ignored) {
			}
		}
		// always add UAH
		currencies.add(new Currency("UAH", "", "1", 15 * 60, true));
		return currencies;
	}
}
