/*
 * Maps each parsed quote model to a Currency that uses its code as both code and name, skips
 * models with a blank code, and appends USD at rate 1.
 */
package sk.dorvaro.currency_converter.transform;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelCurrencyLayer;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerCurrencyLayer implements Transformer {
    @Override
    public ArrayList<Currency> transform(List<?> models) {
        ArrayList<Currency> currencies = new ArrayList<>();
        for (ModelCurrencyLayer.Currency model : (List<ModelCurrencyLayer.Currency>) models) {
            try {
                // The trimmed copy is used only for the blank test; the untrimmed code is what
                // gets stored. A null code throws here, and the catch drops that model without
                // logging.
                String temp = model.getCode().trim();
                if (! "".equals(temp)) {
                    currencies.add(new Currency(model.getCode(), model.getCode(), model.getRate(), 15 * 60, true));
                }
            } catch (Exception ignored) {
            }
        }
        // always add USD
        currencies.add(new Currency("USD", "", "1", 15 * 60, true));
        return currencies;
    }
}
