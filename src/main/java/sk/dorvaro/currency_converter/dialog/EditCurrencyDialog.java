package sk.dorvaro.currency_converter.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

/**
 * Edit dialog for one currency's rate, shown relative to the stored base rate, with a live
 * reciprocal field. The dialog and both fields are instance state between show() and the
 * callbacks, so one instance serves one dialog at a time.
 */
public class EditCurrencyDialog {

    private AlertDialog dialog;
    private EditText valueEditText;
    private EditText inverseValueEditText;

    /**
     * format user's input as inverse number as he types in value to be recalculated
     */
    private TextWatcher valueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            // Clearing a field leaves the other field as it was.
            if (charSequence.length() > 0) {
                // Comma is swapped for a dot so decimal-comma input parses as a BigDecimal.
                inverseValueEditText.setText(invert(charSequence.toString().replace(",",".")));
            }
        }

        @Override
        public void afterTextChanged(final Editable editable) {
        }
    };


    /**
     * Returns 1/s to 8 decimals, half-up, e.g. "4" gives "0.25000000". Unparsable input or zero
     * throws inside and yields "", which blanks the other field.
     */
    private String invert(final String s) {
        String i = "";

        try {
            i = BigDecimal.ONE.divide(new BigDecimal(s), 8, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception ex) {
            Log.i("converter_of_currencies", "unable to create iValue from " + s);
        }
        return i;

    }

    /**
     * format user's inverse input as number as he types in to be recalculated to value
     */
    private TextWatcher inverseValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
            if (charSequence.length() > 0) {
                valueEditText.setText(invert(charSequence.toString().replace(",",".")));
            }
        }

        @Override
        public void afterTextChanged(final Editable editable) {
        }
    };

    /**
     * attaches the text watcher of the focused field and detaches the other one
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        // Only the focused field's watcher is attached, so setText on the other field cannot fire
        // a watcher back and bounce between the two. Losing focus does nothing; the next focus
        // gain swaps them.
        @Override
        public void onFocusChange(final View view, final boolean b) {

            Log.i("converter_of_currencies", (view.getId() == R.id.w3 ? "value " : "ivalue ") + " hasFocus " + b );
            if (b) {
                if (view.getId() == R.id.w3) {
                    valueEditText.addTextChangedListener(valueWatcher);
                    inverseValueEditText.removeTextChangedListener(inverseValueWatcher);
                } else if (view.getId() == R.id.v3) {
                    valueEditText.removeTextChangedListener(valueWatcher);
                    inverseValueEditText.addTextChangedListener(inverseValueWatcher);
                }
            }
        }
    };

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * creates AlertDialog - builds view from layout, initializes it with values
     *
     * @param context  {@link Context} context
     * @param currency {@link Currency} currency
     * @param position int position
     * @param listener {@link OnCurrencyUpdated} listener
     */
    public void show(final Context context, final Currency currency, final int position, final OnCurrencyUpdated listener) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.h0, null);

        // Both branches look up the fields, so they are set even when the base-rate maths fails.
        try {
            /* get base rate from storage */
            final String baseRate = Prefs.getMainRate(context);

            /* recalculate value against the base rate */
            final BigDecimal newRate = new BigDecimal(currency.getRate()).divide(new BigDecimal(baseRate), 8, RoundingMode.HALF_UP);

            // Example: stored value 30 and base rate 1.5 give 30 / 1.5 = 20.00000000, which OK
            // multiplies back to 30.
            valueEditText = view.findViewById(R.id.w3);
            valueEditText.setText(newRate.toPlainString());

            inverseValueEditText = view.findViewById(R.id.v3);
            // For the example above this shows 0.05000000.
            inverseValueEditText.setText(invert(newRate.toPlainString()));

        } catch (Exception ex) {
            // On any failure, such as a non-numeric value or a zero or unparsable base rate, the
            // raw stored value is shown unscaled.
            Log.e("converter_of_currencies", "unable to set rate!");
            valueEditText = view.findViewById(R.id.w3);
            valueEditText.setText(currency.getRate());
            inverseValueEditText = view.findViewById(R.id.v3);
            inverseValueEditText.setText(invert(currency.getRate()));
        }

        ((TextView) view.findViewById(R.id.y9)).setText(currency.getCode());
        ((TextView) view.findViewById(R.id.M9)).setText(currency.getName());

        /* flag drawable for the currency code */
        ((ImageView) view.findViewById(R.id.K4)).setImageResource(Utils.getFlagResource(context, currency.getCode()));

        /* disable updating for this currency - value stays static, will be used in calculations */
        if (!currency.isLock()) {
            ((SwitchCompat) view.findViewById(R.id.v9)).setChecked(false);
        } else {
            ((SwitchCompat) view.findViewById(R.id.v9)).setChecked(true);
        }

        /* attach listeners */
        valueEditText.setOnFocusChangeListener(focusListener);
        // Watchers are attached only on focus, so the setText calls above never trigger a
        // recalculation.
        inverseValueEditText.setOnFocusChangeListener(focusListener);

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();

                        /* get the updated value */
                        String baseValue = ((EditText) view.findViewById(R.id.w3)).getText().toString();

                        /* get the switch state; controls use in calculations */
                        final boolean isStatic = ((SwitchCompat) view.findViewById(R.id.v9)).isChecked();

                        // Only the value field is read; the reciprocal field is never saved
                        // directly. Blank input is saved as 1 instead of failing to parse.
                        if (baseValue.trim().equals("")) {
                            baseValue = "1";
                        }

                        /* convert the value back to the base rate */
                        try {
                            // Converts back to base units: base rate 1.5 and entered 20 give 30.
                            // If this throws, the entered text is saved unconverted.
                            baseValue = new BigDecimal(Prefs.getMainRate(context)).multiply(new BigDecimal(baseValue.replace(",", "."))).toPlainString();
                        } catch (Exception ex) {
                            Log.e("converter_of_currencies", "unable to revert rate");
                        }

                        /* if switch set, log the currency code as an event */
                        if (isStatic) {
                            Utils.sendFirebaseEvent(context, "disable_update", currency.getCode());
                        }

                        // Code, name, order and show flag are carried over unchanged; only the value
                        // and the fixed flag come from the dialog.
                        final Currency newCurrency = new Currency(currency.getCode(), currency.getName(), baseValue, currency.getOrder(), currency.isShow(), isStatic);

                        final DB db = new DB(context);

                        // Saved before the listener is notified.
                        db.saveCurrency(newCurrency);

                        /* notify host activity */
                        if (listener != null) {
                            listener.onCurrencyUpdated(newCurrency, position);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

}
