/*
 * Reduces each quote to a value per single unit and then inverts it, keeping the char code and
 * name. MDL at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfMoldova;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfMoldova implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfMoldova.Valute i : (List<ModelBankOfMoldova.Valute>) response) {
            try {
                BigDecimal one = BigDecimal.ONE;
                BigDecimal value = new BigDecimal(i.getValue());
                BigDecimal nominal = new BigDecimal(i.getNominal());
                // Each of the two divisions rounds to 19 places. A value of 20 with a nominal of
                // 100 gives 0.2, then 5.0000000000000000000.
                BigDecimal bc = value.divide(nominal, 19, BigDecimal.ROUND_HALF_DOWN);
                // A zero nominal, or a value that rounds to zero, throws here or in the previous
                // step, and the entry is skipped.
                BigDecimal rate = one.divide(bc, 19, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(i.getCharCode(), i.getName(), rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("MDL", "", "1", 900, true));
        return currencyList;
    }

}
