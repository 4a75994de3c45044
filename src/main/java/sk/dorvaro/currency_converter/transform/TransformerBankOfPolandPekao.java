/*
 * Turns each position into a rate by dividing its multiplier by its average rate, keyed by ISO
 * code and named by country. PLN at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfPolandPekao;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfPolandPekao implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfPolandPekao.Pozycja i : (List<ModelBankOfPolandPekao.Pozycja>) response) {
            // Read outside the try, so an exception thrown here is not caught by the skip below
            // and ends the whole transform.
            String code = i.getIsoCode();
            String name = i.getCountry();
            try {
                BigDecimal m = BigDecimal.ONE;
                // A null or empty multiplier counts as 1, while a non-numeric one throws and skips
                // the entry.
                if (i.getMultiplier() != null && !"".equals(i.getMultiplier())) {
                    m = new BigDecimal(i.getMultiplier());
                }
                BigDecimal bc = new BigDecimal(i.getAverageRate());
                // The multiplier is divided by the average rate to 19 places. A zero or
                // unparsable rate skips the entry. The country serves as the name.
                BigDecimal rate = m.divide(bc, 19, BigDecimal.ROUND_HALF_DOWN);
                // For example, a multiplier of 100 and an average rate of 4 store
                // 25.0000000000000000000.
                currencyList.add(new Currency(code, name, rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("PLN", "", "1", 900, true));
        return currencyList;
    }

}
