/*
 * Converts source series into Currency entries. Each series code is mapped to an ISO code, and the
 * currency name and observed value are read from the series' child cubes. The value is stored as
 * the rate without inversion, and GBP at 1 is appended last.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelBankOfEngland;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerBankOfEngland implements Transformer {

    /**
     * Maps series codes to ISO codes. get returns null for a series code not listed here, and that
     * null is passed on as the entry's code.
     */
    private static final HashMap<String, String> CURRENCY_CODES = new HashMap<>();

    static {
        CURRENCY_CODES.put("XUDLADS", "AUD");
        CURRENCY_CODES.put("XUDLCDS", "CAD");
        CURRENCY_CODES.put("XUDLBK89", "CNY");
        CURRENCY_CODES.put("XUDLBK25", "CZK");
        CURRENCY_CODES.put("XUDLDKS", "DKK");
        CURRENCY_CODES.put("XUDLERS", "EUR");
        CURRENCY_CODES.put("XUDLHDS", "HKD");
        CURRENCY_CODES.put("XUDLJYS", "JPY");
        CURRENCY_CODES.put("XUDLBK33", "HUF");
        CURRENCY_CODES.put("XUDLBK97", "INR");
        CURRENCY_CODES.put("XUDLBK78", "ILS");
        CURRENCY_CODES.put("XUDLBK83", "MYR");
        CURRENCY_CODES.put("XUDLNDS", "NZD");
        CURRENCY_CODES.put("XUDLNKS", "NOK");
        CURRENCY_CODES.put("XUDLBK47", "PLN");
        CURRENCY_CODES.put("XUDLBK85", "RUB");
        CURRENCY_CODES.put("XUDLSRS", "SAR");
        CURRENCY_CODES.put("XUDLSGS", "SGD");
        CURRENCY_CODES.put("XUDLSKS", "SEK");
        CURRENCY_CODES.put("XUDLSFS", "CHF");
        CURRENCY_CODES.put("XUDLZRS", "ZAR");
        CURRENCY_CODES.put("XUDLBK93", "KRW");
        CURRENCY_CODES.put("XUDLTWS", "TWD");
        CURRENCY_CODES.put("XUDLBK87", "THB");
        CURRENCY_CODES.put("XUDLBK95", "TRY");
        CURRENCY_CODES.put("XUDLUSS", "USD");
    }

    /**
     * Category name that marks the child cube carrying the currency's descriptive name.
     */
    private static final String INSTRUMENT_CURRENCY_KEY = "INSTRUMENT CURRENCY";

    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencyList = new ArrayList<>();
        for (ModelBankOfEngland.Cube i : (List<ModelBankOfEngland.Cube>) response) {
            try {
                String code = CURRENCY_CODES.get(i.getScode());
                String name = "";
                String rateStr = "";
                // Later children overwrite earlier ones. If several children have a last-updated
                // value, the last one's value wins, and children matching neither test are
                // ignored.
                for (ModelBankOfEngland.Cube child : i.getCubes()) {
                    if (INSTRUMENT_CURRENCY_KEY.equals(child.getCatName())) {
                        name = child.getValDesc();
                    } else if (child.getLastUpdated() != null) {
                        // Parsing only normalizes the value through toPlainString. An unparsable
                        // value throws and drops the whole series, not just this child.
                        BigDecimal bc = new BigDecimal(child.getObsValue());
                        rateStr = bc.toPlainString();
                    }
                }
                // If no child had a last-updated value, rateStr is still empty and the entry is
                // added with that empty rate.
                Currency c = new Currency(code, name, rateStr, 900, true);
                currencyList.add(c);
            } catch (Exception e) {
                /* ignore */
            }
        }
        currencyList.add(new Currency("GBP", "", "1", 900, true));
        return currencyList;
    }

}
