/*
 * Inverts each exchange rate's transfer value and stores it with the currency code and name,
 * logging items that fail. VND at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfVietnam;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfVietnam implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfVietnam.Exrate i : (List<ModelBankOfVietnam.Exrate>) response) {
            String code = i.getCurrencyCode();
            String name = i.getCurrencyName();
            try {
                String transfer = i.getTransfer();
                // Commas are removed as thousands separators, so "25,000" becomes 25000.
                BigDecimal bc = new BigDecimal(transfer.replace(",", ""));
                // This keeps only 10 decimal places, so 1/25000 gives 0.0000400000. Smaller
                // reciprocals lose digits or round to zero.
                BigDecimal rate = BigDecimal.ONE.divide(bc, 10, BigDecimal.ROUND_HALF_DOWN);
                Currency c = new Currency(code, name, rate.toPlainString(), 900, true);
                currencyList.add(c);
            } catch (Exception e) {
                // A null transfer field also ends up here, through the replace call, and only that
                // item is skipped.
                Log.e("converter_of_currencies", "Unable to parse: " + i, e);
            }
        }
        currencyList.add(new Currency("VND", "", "1", 900, true));
        return currencyList;
    }

}
