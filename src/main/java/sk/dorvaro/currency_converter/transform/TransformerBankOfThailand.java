/*
 * Inverts each item's value into a rate and stores it under its target currency code, used as both
 * code and name. Only the first successfully parsed item per code is kept, and THB at 1 is
 * appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfThailand;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfThailand implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        // Codes added so far. As a list, each contains check scans it linearly.
        ArrayList<String> currencyCodes = new ArrayList<>();
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfThailand.Item i : (List<ModelBankOfThailand.Item>) response) {
            String currencyCode = i.getTargetCurrency();
            String rateStr = i.getValue().getValue();
            if (!currencyCodes.contains(currencyCode)) {
                try {
                    BigDecimal bc = new BigDecimal(rateStr);
                    // A value of 40 gives 0.0250000000000000000. A zero or non-numeric value
                    // throws before the code is recorded.
                    BigDecimal rate = BigDecimal.ONE.divide(bc, 19, BigDecimal.ROUND_HALF_DOWN);
                    currencyList.add(new Currency(currencyCode, currencyCode, rate.toPlainString(), 900, true));
                    // The code is recorded only after a successful parse, so a bad item does not
                    // block a later item with the same code.
                    currencyCodes.add(currencyCode);
                } catch (Exception e) {
                    /* ignore */
                }
            }
        }
        currencyList.add(new Currency("THB", "", "1", 900, true));
        return currencyList;
    }

}
