/*
 * A TextWatcher that turns the typed text into a BigDecimal after every change and passes it to a
 * TextChangedListener; only afterTextChanged does any work.
 */
package sk.dorvaro.currency_converter.text_watcher;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

/**
 * Parses the amount as it is typed and reports it to the listener.
 */
public class NumberParserFromInput implements TextWatcher {

    /**
     * Gets a new amount after every edit, including edits that leave no valid number.
     */
    private TextChangedListener listener;

    public NumberParserFromInput(TextChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * A decimal comma is read as a dot. Text that is no number, such as "" or ".", counts as 1,
     * the amount the converter starts with.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        BigDecimal amount;
        try {
            // "12,5" becomes "12.5" and gives 12.5. A leading minus, as in "-5", is accepted by
            // BigDecimal and passed on.
            amount = new BigDecimal(editable.toString().replace(",", "."));
        } catch (NumberFormatException e) {
            // "", ".", "1.2.3" and any other text BigDecimal rejects all give 1.
            amount = BigDecimal.ONE;
        }
        // The listener is called on every change, even when the amount stays the same, for example
        // from "" to ".".
        listener.onAmountChanged(amount);
    }
}
