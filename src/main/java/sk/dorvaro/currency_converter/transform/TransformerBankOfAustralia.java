/*
 * Builds Currency entries from the response items, using each item's target currency code as both
 * code and name and keeping the observation value string exactly as received. The AUD entry with
 * rate 1 is added after them.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfAustralia;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfAustralia implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfAustralia.Item i : (List<ModelBankOfAustralia.Item>) response) {
            String code = i.getStatistics().getExchangeRate().getTargetCurrency();
            String rateStr = i.getStatistics().getExchangeRate().getObservation().getValue();
            try {
                // The value is parsed only to check it. A null or non-numeric value throws and the
                // item is skipped, while a valid value is stored as the original string, not the
                // parsed form.
                new BigDecimal(rateStr);
                Currency c = new Currency(code, code, rateStr, 900, true);
                currencyList.add(c);
            } catch (Exception e) {
                /* ignore */
            }
        }
        // Added after every source entry, so even an empty response list yields one entry.
        currencyList.add(new Currency("AUD", "", "1", 900, true));
        return currencyList;
    }

}
