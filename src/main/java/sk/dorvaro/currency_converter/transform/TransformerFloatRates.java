package sk.dorvaro.currency_converter.transform;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelFloatRates;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

/**
 * Copies target code, name and rate, and appends USD at rate 1.
 */
public class TransformerFloatRates implements Transformer {
    @Override
    public ArrayList<Currency> transform(List<?> models) {
        ArrayList<Currency> currencies = new ArrayList<>();
        for (ModelFloatRates.Item model : (List<ModelFloatRates.Item>) models) {
            try {
                // Commas are thousands separators: "1,234.5" becomes "1234.5".
                currencies.add(new Currency(model.getTargetCurrency(), model.getTargetName(), model.getExchangeRate().replaceAll(",", ""), 15 * 60, true));
            } catch (Exception ignored) {
            }
        }
        // always add USD
        currencies.add(new Currency("USD", "", "1", 15 * 60, true));
        return currencies;
    }
}
