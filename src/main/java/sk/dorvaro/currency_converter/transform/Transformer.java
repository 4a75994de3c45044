/*
 * Turns a raw rate-source response list into the app's Currency entries.
 */
package sk.dorvaro.currency_converter.transform;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.generic.Currency;

public interface Transformer {
    ArrayList<Currency> transform(List<?> response);
}
