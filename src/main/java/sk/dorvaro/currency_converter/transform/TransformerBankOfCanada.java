/*
 * Turns each item's exchange-rate value into its reciprocal, stored under the item's target
 * currency with an empty name. CAD at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfCanada;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfCanada implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfCanada.Item i : (List<ModelBankOfCanada.Item>) response) {
            try {
                BigDecimal one = BigDecimal.ONE;
                BigDecimal bc = new BigDecimal(i.getStatistics().getExchangeRate().getValue());
                // 1 is divided by the value to 19 places, rounding half-down, so a value of 1.25
                // gives 0.8000000000000000000. A zero or unparsable value throws and the item is
                // dropped without logging.
                BigDecimal rate = one.divide(bc, 19, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(i.getStatistics().getExchangeRate().getTargetCurrency(), "", rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("CAD", "", "1", 900, true));
        return currencyList;
    }

}
