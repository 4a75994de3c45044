/*
 * Treats each source rate as a value quoted per 100 units. It divides the rate by 100 and then
 * inverts it, keeping the entry's code and description, and appends DKK at 1.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfDenmark;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfDenmark implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfDenmark.Currency i : (List<ModelBankOfDenmark.Currency>) response) {
            try {
                BigDecimal one = BigDecimal.ONE;
                BigDecimal bc = new BigDecimal(i.getRate());
                // Two divisions, each rounded to 19 places: a rate of 500 becomes
                // 5.0000000000000000000 and then 0.2000000000000000000. A zero rate throws and the
                // entry is skipped.
                BigDecimal percent = bc.divide(BigDecimal.valueOf(100), 19, BigDecimal.ROUND_HALF_DOWN);
                BigDecimal rate = one.divide(percent, 19, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(i.getCode(), i.getDesc(), rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("DKK", "", "1", 900, true));
        return currencyList;
    }

}
