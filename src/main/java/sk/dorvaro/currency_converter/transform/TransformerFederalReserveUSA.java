/*
 * Turns Federal Reserve rate items into one Currency per code, expressed as units of that currency
 * per USD. The code comes from a "(USD per XXX" marker in the item's description, or else from a
 * lookup of the whole description in a fixed name table. Items matching neither are skipped. Rates
 * already given per USD are rounded to six places, and all others are inverted. A later item with
 * the same code overwrites the earlier rate, and no USD entry is added.
 */
package sk.dorvaro.currency_converter.transform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.ModelFederalReserveUSA;
import sk.dorvaro.currency_converter.api.model.generic.Currency;

public class TransformerFederalReserveUSA implements Transformer {
    /**
     * The three characters right after this marker are taken as the code, e.g. "Euro (USD per
     * EUR)" yields "EUR".
     */
    private static final String usdPerPrefix = "(USD per ";
    /**
     * Matches the exact description text. Several names map to the same code, e.g. "Yuan" and
     * "China, P.R. Yuan" both map to CNY, so both spellings land on one entry.
     */
    private static final HashMap<String, String> nameToCode = new HashMap<>();

    static {
        nameToCode.put("South Africa Rand", "ZAR");
        nameToCode.put("Brazil Real", "BRL");
        nameToCode.put("Canada Dollar", "CAD");
        nameToCode.put("China, P.R. Yuan", "CNY");
        nameToCode.put("Yuan", "CNY");

        nameToCode.put("Denmark Krone", "DKK");
        nameToCode.put("Hong Kong Dollar", "HKD");
        nameToCode.put("India Rupee", "INR");
        nameToCode.put("Japan Yen", "JPY");


        nameToCode.put("Malaysia Ringgit", "MYR");
        nameToCode.put("Mexico Peso", "MXN");
        nameToCode.put("Norway Krone", "NOK");
        nameToCode.put("Singapore Dollar", "SGD");
        nameToCode.put("South Korea Won", "KRW");
        nameToCode.put("Sri Lanka Rupee", "LKR");
        nameToCode.put("Sweden Krona", "SEK");
        nameToCode.put("Switzerland Franc", "CHF");
        nameToCode.put("Taiwan Dollar", "TWD");
        nameToCode.put("Thailand Baht", "THB");
        nameToCode.put("Venezuela Bolivar", "VEF");

        nameToCode.put("Australia Dollar", "AUD");
        nameToCode.put("EMU Members Euro", "EUR");
        nameToCode.put("Euro", "EUR");
        nameToCode.put("New Zealand Dollar", "NZD");
        nameToCode.put("United Kingdom Pound", "GBP");
    }

    @Override
    public ArrayList<Currency> transform(List<?> models) {
        HashMap<String, Currency> currenciesByCode = new HashMap<>();
        for (ModelFederalReserveUSA.Item model : (List<ModelFederalReserveUSA.Item>) models) {
            String description = model.getDescription();
            String code = null;
            if (description.contains(usdPerPrefix)) {
                code = description.substring(description.indexOf(usdPerPrefix) + usdPerPrefix.length(), description.indexOf(usdPerPrefix) + usdPerPrefix.length() + 3);
            } else {
                code = nameToCode.get(description);
            }
            if (code != null) {
                String rate = model.getStatistics().getOtherStatistic().getValue().getAmount();
                try {
                    BigDecimal rateDecimal;
                    // Units containing "Currency:_Per_USD" mean the amount is already currency per
                    // dollar. Otherwise the amount is treated as dollars per unit and inverted,
                    // e.g. 1.25 becomes 1 / 1.25 = 0.800000.
                    if (model.getStatistics().getOtherStatistic().getValue().getUnits().contains("Currency:_Per_USD")) {
                        rateDecimal = new BigDecimal(rate).setScale(6, RoundingMode.HALF_UP);
                    } else {
                        // A zero amount makes divide throw ArithmeticException, and a non-numeric
                        // one throws NumberFormatException. The empty catch swallows both, and the
                        // item is skipped.
                        rateDecimal = BigDecimal.ONE.divide(new BigDecimal(rate), 6, RoundingMode.HALF_UP);
                    }
                    Currency currency = new Currency(code, code, rateDecimal.toPlainString(), 15 * 60, true);
                    // A duplicate code keeps the first Currency object but takes the newest rate,
                    // so the last matching item in the list wins.
                    if (currenciesByCode.containsKey(code)) {
                        currenciesByCode.get(code).setRate(rateDecimal.toPlainString());
                    } else {
                        currenciesByCode.put(code, currency);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        ArrayList<Currency> currencies = new ArrayList<>();
        // The order follows the HashMap's iteration, not the input order.
        currencies.addAll(currenciesByCode.values());
        return currencies;
    }
}
