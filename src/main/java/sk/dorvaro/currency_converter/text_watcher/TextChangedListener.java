package sk.dorvaro.currency_converter.text_watcher;

import java.math.BigDecimal;

/**
 * Receives the newly parsed amount each time the entered text changes.
 */
public interface TextChangedListener {

    /**
     * Called when the entered amount changes.
     *
     * @param amount The parsed amount.
     */
    void onAmountChanged(BigDecimal amount);
}
