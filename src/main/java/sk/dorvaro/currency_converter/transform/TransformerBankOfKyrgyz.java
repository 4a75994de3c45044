/*
 * Divides each currency's nominal by its comma-decimal value and stores the ISO code as both code
 * and name. KGS at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfKyrgyz;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfKyrgyz implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfKyrgyz.Currency i : (List<ModelBankOfKyrgyz.Currency>) response) {
            String code = i.getIsoCode();
            try {
                BigDecimal bc = new BigDecimal(i.getNominal());
                // The comma is replaced by a dot so the decimal comma parses.
                BigDecimal bcVal = new BigDecimal(i.getValue().replace(",", "."));
                // A nominal of 10 and a value of "2,5" give 4.0000000000000000000. A zero value or
                // a non-numeric field skips the entry.
                BigDecimal rate = bc.divide(bcVal, 19, BigDecimal.ROUND_HALF_DOWN);
                Currency c = new Currency(code, code, rate.toPlainString(), 900, true);
                currencyList.add(c);
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("KGS", "", "1", 900, true));
        return currencyList;
    }

}
