/*
 * Divides each currency's nominal by its comma-decimal value and stores the result with its char
 * code and name. RUB at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelCentralBankRussia;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerCentralBankRussia implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelCentralBankRussia.Valute i : (List<ModelCentralBankRussia.Valute>) response) {
            try {
                // The decimal comma becomes a dot so the value parses.
                String currentRate = i.getValue().replace(',', '.');
                BigDecimal nominal = new BigDecimal(i.getNominal());
                // This uses 20 places, so a nominal of 10 and a value of "25,0" give
                // 0.40000000000000000000. A zero or non-numeric value skips the entry.
                BigDecimal rate = nominal.divide(new BigDecimal(currentRate), 20, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(i.getCharCode(), i.getName(), rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("RUB", "", "1", 900, true));
        return currencyList;
    }

}
