/*
 * Strips braces from each raw JSON string, splits it on commas and colons, and turns every
 * "code":rate piece into a Currency whose code also serves as its name. A USD entry at rate 1 is
 * appended last, so an empty input still yields one entry.
 */
package sk.dorvaro.currency_converter.transform;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerCryptoCompare implements Transformer {
    @Override
    public ArrayList<Currency> transform(List<?> response) {
        ArrayList<Currency> currencies = new ArrayList<>();
        for (String json : (List<String>) response) {
            // Removing every brace flattens the object text, so {"BTC":0.5,"ETH":8} becomes
            // "BTC":0.5,"ETH":8 before it is split on commas.
            String currencyString = json.replaceAll("\\{", "").replaceAll("\\}", "");
            String[] currencyArray = currencyString.split(",");
            for (String pair : currencyArray) {
                // A piece without a colon makes parts[1] throw; that entry is logged and skipped.
                String[] parts = pair.split(":");
                try {
                    // Only quotes are stripped from the key; the value in parts[1] is passed on
                    // unchanged as text, e.g. "0.5".
                    String code = parts[0].replaceAll("\"", "");
                    currencies.add(new Currency(code, code, parts[1], 15 * 60, true));
                } catch (Exception e) {
                    Log.e("converter_of_currencies", "Unable to parse crypto currency: ", e);
                }
            }
        }
        // always add USD
        currencies.add(new Currency("USD", "", "1", 15 * 60, true));
        return currencies;
    }
}
