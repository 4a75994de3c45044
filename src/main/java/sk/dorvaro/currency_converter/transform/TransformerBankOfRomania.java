/*
 * Divides each rate's multiplier by its value and stores the result under the currency code with
 * an empty name. RON at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfRomania;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfRomania implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfRomania.Rate i : (List<ModelBankOfRomania.Rate>) response) {
            try {
                BigDecimal m = BigDecimal.ONE;
                // A null or empty multiplier counts as 1, while a non-numeric one throws and skips
                // the entry.
                if (i.getMultiplier() != null && !"".equals(i.getMultiplier())) {
                    m = new BigDecimal(i.getMultiplier());
                }
                BigDecimal divBc = new BigDecimal(i.getValue());
                // A multiplier of 100 and a value of 5 give 20.0000000000000000000. A zero value
                // skips the entry.
                BigDecimal rate = m.divide(divBc, 19, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(i.getCurrency(), "", rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("RON", "", "1", 900, true));
        return currencyList;
    }

}
