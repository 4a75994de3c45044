/*
 * Converts each parsed cube entry into a Currency with an empty name and the entry's rate text,
 * then appends EUR at rate 1 as the base entry.
 */
package sk.dorvaro.currency_converter.transform;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelEuropeanCentralBank;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerEuropeanCentralBank implements Transformer {
    @Override
    public ArrayList<Currency> transform(List<?> models) {
        ArrayList<Currency> currencies = new ArrayList<>();
        for (ModelEuropeanCentralBank.Cube model : (List<ModelEuropeanCentralBank.Cube>) models) {
            try {
                // Any exception while building an entry drops only that entry, and the loop
                // continues with the rest.
                currencies.add(new Currency(model.getCurrency(), "", model.getRate(), 15 * 60, true));
            } catch (Exception ignored) {
            }
        }
        // always add EUR
        currencies.add(new Currency("EUR", "", "1", 15 * 60, true));
        return currencies;
    }
}
