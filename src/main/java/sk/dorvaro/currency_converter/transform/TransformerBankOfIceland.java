/*
 * Keeps only time series whose name contains a fixed marker. The code is the first three
 * characters of that name, the name is taken from the description, and the rate is the inverse of
 * the last data value. ISK at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfIceland;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfIceland implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfIceland.TimeSeries i : (List<ModelBankOfIceland.TimeSeries>) response) {
            try {
                if (!i.getFameName().contains("OVMI")) {
                    continue;
                }
                String code = i.getFameName().substring(0, 3);
                // If the description lacks this suffix, indexOf returns -1, substring throws and
                // the series is skipped.
                int index = i.getDescription().indexOf(", skráð miðgengi");
                String name = i.getDescription().substring(0, index);
                String rateStr = "";
                // Only the last entry's value survives the loop. With no entries, rateStr stays
                // empty and the parse below throws.
                for (ModelBankOfIceland.Entry entry : i.getData()) {
                    rateStr = entry.getValue();
                }
                // A value of 125 gives 0.0080000000000000000 at 19 places, rounding half-down.
                BigDecimal rate = BigDecimal.ONE.divide(new BigDecimal(rateStr), 19, BigDecimal.ROUND_HALF_DOWN);
                currencyList.add(new Currency(code, name, rate.toPlainString(), 900, true));
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("ISK", "", "1", 900, true));
        return currencyList;
    }

}
