/*
 * Divides each currency's unit count by its quoted rate and stores the result with the currency's
 * code and name. ILS at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfIsrael;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfIsrael implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfIsrael.CURRENCY i : (List<ModelBankOfIsrael.CURRENCY>) response) {
            try {
                String rateStr = i.getRate();
                BigDecimal unit = new BigDecimal(i.getUnit());
                BigDecimal bc = new BigDecimal(rateStr);
                // This uses 20 places instead of 19, so a unit of 100 and a rate of 4 give 25 with
                // twenty zero decimals. A zero or non-numeric field skips the entry.
                BigDecimal rate = unit.divide(bc, 20, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(i.getCurrencyCode(), i.getName(), rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("ILS", "", "1", 900, true));
        return currencyList;
    }

}
