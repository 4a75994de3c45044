/*
 * Parses each raw JSON response string with org.json and collects per-SGD rates from every record.
 * Records and responses are not merged, so the same code can appear more than once. A response
 * that fails to parse is logged and the rest still run.
 */
package sk.dorvaro.currency_converter.transform;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

/**
 * Reads result.records and turns every field whose name contains "sgd" and holds a value above
 * zero (a currency not quoted that day holds null) into a rate per SGD. The
 * code is the first three letters upper-cased, so "usd_sgd" gives "USD". SGD at rate 1 is
 * appended.
 */
public class TransformerMonetaryAuthoritySingapore implements Transformer {

    @Override
    public ArrayList<Currency> transform(List<?> models) {
        ArrayList<Currency> currencies = new ArrayList<>();
        {
            for (String json : (List<String>) models) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.has("result")) {
                        JSONObject resultObj = jsonObj.getJSONObject("result");
                        if (resultObj.has("records")) {
                            JSONArray records = resultObj.getJSONArray("records");
                            for (int i = 0; i < records.length(); i++) {
                                JSONObject obj = records.getJSONObject(i);
                                JSONArray names = obj.names();
                                for (int j = 0; j < names.length(); j++) {
                                    String name = (String) names.get(j);
                                    Object value = obj.get(name);
                                    // optDouble returns NaN for null or non-numeric values, and
                                    // NaN > 0 is false, so those fields fail this test along with
                                    // zero and negative values.
                                    if (name.contains("sgd") && obj.optDouble(name) > 0) {
                                        // If a field whose name contains 100 holds 1.25, then 1.25
                                        // / 100 = 0.0125, and 1 / 0.0125 = 80.0000000000 is
                                        // stored.
                                        if (name.contains("100")) {
                                            // value is quoted per 100 units
                                            BigDecimal rate = BigDecimal.ONE.divide(new BigDecimal(value.toString()).divide(BigDecimal.valueOf(100), 10, BigDecimal.ROUND_HALF_UP), 10, BigDecimal.ROUND_HALF_UP);
                                            currencies.add(new Currency(name.substring(0, 3).toUpperCase(), "", rate.toPlainString(), 15 * 60, true));
                                        } else {
                                            // Plain fields are inverted directly, so 1.35 becomes
                                            // 1 / 1.35 = 0.7407407407 at ten places, rounded half
                                            // up.
                                            currencies.add(new Currency(name.substring(0, 3).toUpperCase(), "", BigDecimal.ONE.divide(new BigDecimal(value.toString()), 10, BigDecimal.ROUND_HALF_UP).toPlainString(), 15 * 60, true));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught. It abandons the rest of that response string,
                    // but entries already added from it are kept.
                    Log.e("converter_of_currencies", "unable to parse " + this.getClass().getSimpleName(), e);
                }
            }
        }
        // always add SGD
        currencies.add(new Currency("SGD", "", "1", 15 * 60, true));
        return currencies;
    }
}
