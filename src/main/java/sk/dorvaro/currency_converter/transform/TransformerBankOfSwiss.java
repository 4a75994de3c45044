/*
 * Reads each item's target currency and observed value and scales the value by a power of ten from
 * the unit multiplier before inverting it. Entries are collected in a map so only the first
 * parsable item per code is kept. The map's values are then copied to the result, followed by CHF
 * at 1.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfSwiss;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfSwiss implements Transformer {

    /**
     * Recreated at the start of each transform call, so codes from an earlier call never carry
     * over.
     */
    HashMap<String, Currency> currenciesByCode;

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        currenciesByCode = new HashMap<>();
        for (ModelBankOfSwiss.Item i : (List<ModelBankOfSwiss.Item>) response) {
            String code = i.getStatistics().getExchangeRate().getTargetCurrency();
            String rateStr = i.getStatistics().getExchangeRate().getObservation().getValue();
            try {
                BigDecimal bc = new BigDecimal(rateStr);
                // The value is quoted per 10^unit_mult units; a missing unit_mult counts as 0.
                String unitMult = i.getStatistics().getExchangeRate().getObservation().getUnitMultiplier();
                BigDecimal m = BigDecimal.ONE;
                if (unitMult != null && !"".equals(unitMult)) {
                    // A unit_mult of 2 gives m = 100, so a value of 80 yields 100/80 =
                    // 1.2500000000000000000. A non-integer unit_mult throws and skips the item.
                    m = BigDecimal.ONE.scaleByPowerOfTen(Integer.parseInt(unitMult));
                }
                BigDecimal rate = m.divide(bc, 19, BigDecimal.ROUND_HALF_DOWN);
                // Later items with a code already present are dropped even if their values differ.
                if (!currenciesByCode.containsKey(code)) {
                    Currency c = new Currency(code, code, rate.toPlainString(), 900, true);
                    currenciesByCode.put(code, c);
                }
            } catch (Exception e) {
                /* ignore */
            }
        }
        // HashMap iteration order is unspecified, so the entries need not follow response order.
        // CHF is always the last entry.
        currencyList.addAll(currenciesByCode.values());
        currencyList.add(new Currency("CHF", "", "1", 900, true));
        return currencyList;
    }

}
