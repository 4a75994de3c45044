/*
 * Runs a button-driven calculator over a single text field that also serves as the number display.
 * Digit, point and delete buttons inject synthetic key events into that field, while operator
 * buttons fold the displayed value into a BigDecimal accumulator under the previously chosen
 * operation. Pending operation, entry and clear flags are static, so they are shared by every
 * instance and reset in onCreate. Equals shows the result and clears the accumulator. The result
 * button returns the current text under the "calc.result" extra; onStart seeds the field once from
 * that same extra.
 */
package sk.dorvaro.currency_converter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

import sk.dorvaro.currency_converter.helper.Prefs;

public class CalculatorActivity
extends AppCompatActivity {

    /**
     * Digits kept when showing a result; 3 from the constructor until onPostResume reads the
     * preference.
     */
    private int decimalPlaces;

    /**
     * Assigned in onStart, so every handler that touches the field depends on onStart having run
     * first.
     */
    private EditText display;

    /**
     * Left operand and running total; null means no calculation is in progress, which makes
     * applyPendingOperation a no-op.
     */
    private BigDecimal accumulator;

    /**
     * Key code to inject after a click; OP_NONE (-1) works as the "nothing to inject" sentinel.
     */
    private int pendingKeyCode;

    private static int pendingOperation;

    /**
     * True while the user is typing a new operand; false means the next digit first empties the
     * field.
     */
    private static boolean freshInput;

    /**
     * True once the display value has been folded into the accumulator, so an operator pressed
     * twice does not apply it again.
     */
    private static boolean operationApplied;

    /**
     * Clear-button stage: 0 makes the next clear empty only the field, 1 makes it reset
     * everything; onCreate starts it at -1, which matches neither branch.
     */
    private static int clearState;

    private static final int OP_NONE = -1;

    private static final int OP_MULTIPLY = 0;

    private static final int OP_DIVIDE = 1;

    private static final int OP_ADD = 2;

    private static final int OP_SUBTRACT = 3;

    private static final KeyCharacterMap KEY_CHARACTER_MAP =
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);

    public CalculatorActivity() {
        decimalPlaces = 3;
    }

    // --- Arithmetic ---

    private void captureDisplayOperand() {
        // An empty field leaves the accumulator and flags as they were.
        if (display.getText().length() > 0) {
            accumulator = parseDisplay();
            // Resetting freshInput makes the next digit start a new operand instead of appending
            // to this one.
            freshInput = false;
            operationApplied = true;
        }
    }

    private void applyPendingOperation() {
        if (accumulator == null) {
            return;
        }
        // Uses the displayed value as the right operand, so callers must run this before the field
        // is overwritten.
        switch (pendingOperation) {
            case OP_MULTIPLY:
                accumulator = accumulator.multiply(parseDisplay());
                break;
            case OP_ADD:
                accumulator = accumulator.add(parseDisplay());
                break;
            case OP_SUBTRACT:
                accumulator = accumulator.subtract(parseDisplay());
                break;
            case OP_DIVIDE:
                try {
                    // Seven-digit quotient scale, half-even rounding: 1 / 3 gives 0.3333333;
                    // showAccumulator then rounds to decimalPlaces.
                    accumulator = accumulator.divide(
                            parseDisplay(), 7, RoundingMode.HALF_EVEN
                    );
                } catch (Exception e) {
                    // A zero divisor throws ArithmeticException, which lands here; the accumulator
                    // keeps its old value and only a snackbar appears.
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            R.string.D1,
                            Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Treats the displayed value as a fraction of the accumulator: with accumulator 200 and
     * display 0.1, ADD gives 200 + 20 = 220, SUBTRACT 180, DIVIDE 2000, and any other operation
     * multiplies to 20.
     */
    private void applyPercent() {
        if (display.getText().length() > 0) {
            switch (pendingOperation) {
                case OP_ADD:
                    accumulator = accumulator.add(
                            accumulator.multiply(parseDisplay()));
                    break;
                case OP_SUBTRACT:
                    accumulator = accumulator.subtract(
                            accumulator.multiply(parseDisplay()));
                    break;
                case OP_DIVIDE:
                    accumulator = accumulator.divide(
                            parseDisplay(), 7, RoundingMode.HALF_EVEN);
                    break;
                default:
                    accumulator = accumulator.multiply(parseDisplay());
                    break;
            }
        }
    }

    private void finishCalculation(boolean hasPercent) {
        // Only one of the two paths runs, so a percent result never also gets the plain pending
        // operation.
        if (hasPercent) {
            applyPercent();
        } else {
            applyPendingOperation();
        }
        showAccumulator();
        // Tested before the accumulator is cleared below; "=" appears only when there was
        // something to show.
        if (accumulator != null) {
            showOperatorSymbol(OP_NONE);
        }
        pendingOperation = OP_NONE;
        freshInput = false;
        // Clearing the accumulator makes a repeated equals press do nothing until a new operator
        // is chosen.
        accumulator = null;
    }

    // --- Display ---

    private void showAccumulator() {
        if (accumulator != null) {
            // Example with 3 places: 2.50000 becomes 2.500, then 2.5; 1200 becomes 1.2E+3 after
            // stripping, and toPlainString turns it back into "1200".
            String result = accumulator
                    .setScale(decimalPlaces, RoundingMode.HALF_EVEN)
                    .stripTrailingZeros()
                    .toPlainString();
            display.setText(result);
            // Puts the cursor at the end so later injected digits append.
            display.setSelection(display.length());
        }
    }

    private BigDecimal parseDisplay() {
        // Text that does not parse (empty, a lone ".") yields zero and a log entry rather than an
        // exception.
        BigDecimal value = BigDecimal.ZERO;
        try {
            value = new BigDecimal(
                    display.getText().toString()
            );
        } catch (Exception e) {
            Log.e("converter_of_currencies",
                    "Unable to parse number " + display.getText().toString(), e);
        }
        return value;
    }

    /**
     * Runs before each digit or point is injected; the first one after an operator or equals
     * empties the field.
     */
    private void startNewEntry() {
        if (!freshInput) {
            display.setText("");
            freshInput = true;
            operationApplied = false;
        }
        // Any new input means the next clear press empties only the field again.
        clearState = 0;
        // 999 matches no case in showOperatorSymbol, so the operator label is blanked.
        showOperatorSymbol(999);
    }

    /**
     * Writes "=" for OP_NONE or the operator sign into the separate label; any other value blanks
     * it.
     */
    private void showOperatorSymbol(int operation) {
        String symbol = "";
        switch (operation) {
            case OP_NONE:
                symbol = "=";
                break;
            case OP_MULTIPLY:
                symbol = "*";
                break;
            case OP_DIVIDE:
                symbol = ":";
                break;
            case OP_ADD:
                symbol = "+";
                break;
            case OP_SUBTRACT:
                symbol = "-";
                break;
            default:
                break;
        }
        final TextView textView = findViewById(R.id.b4);
        textView.setText(symbol);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.Ka);
        setSupportActionBar(toolbar);
        // Set after setSupportActionBar, the call that attaches the toolbar to the activity.
        toolbar.setTitle(R.string.i0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    // --- Click handler ---

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reset on every click so only the digit, point and delete cases inject a key.
            pendingKeyCode = OP_NONE;
            switch (view.getId()) {
                case R.id.B1:
                    pendingKeyCode = KeyEvent.KEYCODE_0;
                    startNewEntry();
                    break;
                case R.id.C1:
                    pendingKeyCode = KeyEvent.KEYCODE_1;
                    startNewEntry();
                    break;
                case R.id.D1:
                    pendingKeyCode = KeyEvent.KEYCODE_2;
                    startNewEntry();
                    break;
                case R.id.E1:
                    pendingKeyCode = KeyEvent.KEYCODE_3;
                    startNewEntry();
                    break;
                case R.id.F1:
                    pendingKeyCode = KeyEvent.KEYCODE_4;
                    startNewEntry();
                    break;
                case R.id.G1:
                    pendingKeyCode = KeyEvent.KEYCODE_5;
                    startNewEntry();
                    break;
                case R.id.H1:
                    pendingKeyCode = KeyEvent.KEYCODE_6;
                    startNewEntry();
                    break;
                case R.id.I1:
                    pendingKeyCode = KeyEvent.KEYCODE_7;
                    startNewEntry();
                    break;
                case R.id.J1:
                    pendingKeyCode = KeyEvent.KEYCODE_8;
                    startNewEntry();
                    break;
                case R.id.K1:
                    pendingKeyCode = KeyEvent.KEYCODE_9;
                    startNewEntry();
                    break;
                case R.id.L1:
                    // Delete is injected only when there is text; an empty field makes the click
                    // do nothing.
                    if (display.getText().length() > 0) {
                        pendingKeyCode = KeyEvent.KEYCODE_DEL;
                    }
                    break;
                case R.id.M1:
                    // Both stages empty the field; the second stage also drops the accumulator and
                    // the operation.
                    display.setText("");
                    if (clearState == 0) {
                        showOperatorSymbol(pendingOperation);
                        clearState = 1;
                    } else if (clearState == 1) {
                        display.setText("");
                        accumulator = null;
                        showOperatorSymbol(999);
                        clearState = 0;
                        pendingOperation = 999;
                    }
                    break;
                case R.id.N1:
                    pendingKeyCode = KeyEvent.KEYCODE_PERIOD;
                    startNewEntry();
                    break;
                case R.id.O1:
                    // Chains operators: after 2 +, typing 3 and pressing this button folds 2 + 3
                    // into 5, shows it, then captures 5 as the new left operand with divide
                    // pending.
                    if (accumulator != null && !operationApplied) {
                        applyPendingOperation();
                        showAccumulator();
                        operationApplied = true;
                    }
                    // A lone "." would parse as zero, so it is not captured as an operand.
                    if (display.getText().toString().length() > 0
                            && !".".equals(display.getText().toString())) {
                        captureDisplayOperand();
                        showOperatorSymbol(OP_DIVIDE);
                        pendingOperation = OP_DIVIDE;
                    }
                    break;
                case R.id.P1:
                    finishCalculation(false);
                    // After equals, a single clear press resets everything instead of needing two.
                    clearState = 1;
                    break;
                case R.id.Q1:
                    if (accumulator != null && !operationApplied) {
                        applyPendingOperation();
                        showAccumulator();
                        operationApplied = true;
                    }
                    if (display.getText().toString().length() > 0
                            && !".".equals(display.getText().toString())) {
                        captureDisplayOperand();
                        showOperatorSymbol(OP_SUBTRACT);
                        pendingOperation = OP_SUBTRACT;
                    }
                    break;
                case R.id.S1:
                    if (accumulator != null && !operationApplied) {
                        applyPendingOperation();
                        showAccumulator();
                        operationApplied = true;
                    }
                    if (display.getText().toString().length() > 0
                            && !".".equals(display.getText().toString())) {
                        captureDisplayOperand();
                        showOperatorSymbol(OP_MULTIPLY);
                        pendingOperation = OP_MULTIPLY;
                    }
                    break;
                case R.id.T1:
                    Intent intent = new Intent();
                    intent.putExtra("calc.result", display.getText().toString());
                    // The current text is returned under "calc.result" with RESULT_CANCELED as the
                    // result code.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                    break;
                case R.id.U1:
                    if (accumulator != null && !operationApplied) {
                        applyPendingOperation();
                        showAccumulator();
                        operationApplied = true;
                    }
                    if (display.getText().toString().length() > 0
                            && !".".equals(display.getText().toString())) {
                        captureDisplayOperand();
                        showOperatorSymbol(OP_ADD);
                        pendingOperation = OP_ADD;
                    }
                    break;
            }
            // Down then up makes the field handle it like a typed key, inserting at the cursor or
            // deleting the character before it.
            if (pendingKeyCode != OP_NONE) {
                display.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, pendingKeyCode));
                display.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_UP, pendingKeyCode));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to take effect on the views.
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.C);
        accumulator = null;

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        EditText editText = findViewById(R.id.W7);
        // TYPE_NULL stops the soft keyboard, so input comes only from the calculator buttons.
        editText.setInputType(InputType.TYPE_NULL);
        findViewById(R.id.W7).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Returning false leaves the touch unconsumed, so the field can still place its
                // cursor.
                return false;
            }
        });

        // Static state survives across instances and is reset here for each new screen.
        pendingOperation = OP_NONE;
        freshInput = true;
        operationApplied = false;
        clearState = OP_NONE;

        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();

        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        final Button pointButton = findViewById(R.id.N1);
        // Only the label follows the locale separator; the click always injects a period, the form
        // BigDecimal parses.
        pointButton.setText(dfs.getDecimalSeparator() + "");
        setupToolbar();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Read on every resume so a preference changed elsewhere applies to the next result shown.
        decimalPlaces = Prefs.getDecimalPlaces(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Looked up here rather than in onCreate; onCreate reaches the same field only through its
        // own local lookup.
        display = findViewById(R.id.W7);

        final Intent intent = getIntent();
        // Only an extra still present is loaded; without it the field keeps its current text.
        if (intent != null && intent.hasExtra("calc.result")) {
            display.setText(intent.getStringExtra("calc.result"));
            display.setSelection(display.getText().length());
            // Loaded once: a later start keeps what the user has entered since.
            intent.removeExtra("calc.result");
        }

        // Delete, clear and multiply buttons
        findViewById(R.id.L1).setOnClickListener(buttonClickListener);
        findViewById(R.id.L1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long-press on delete clears the field, the accumulator and the operator label,
                // but not the pending operation.
                display.setText("");
                accumulator = null;
                showOperatorSymbol(999);
                // Returning false leaves the long-press unconsumed, so the normal click handler
                // can still run on release.
                return false;
            }
        });
        // Clear and multiply share the one listener, which dispatches on the view id.
        findViewById(R.id.M1).setOnClickListener(buttonClickListener);
        findViewById(R.id.S1).setOnClickListener(buttonClickListener);

        // Digits
        findViewById(R.id.B1).setOnClickListener(buttonClickListener);
        findViewById(R.id.C1).setOnClickListener(buttonClickListener);
        findViewById(R.id.D1).setOnClickListener(buttonClickListener);
        findViewById(R.id.E1).setOnClickListener(buttonClickListener);
        findViewById(R.id.F1).setOnClickListener(buttonClickListener);
        findViewById(R.id.G1).setOnClickListener(buttonClickListener);
        findViewById(R.id.H1).setOnClickListener(buttonClickListener);
        findViewById(R.id.I1).setOnClickListener(buttonClickListener);
        findViewById(R.id.J1).setOnClickListener(buttonClickListener);
        findViewById(R.id.K1).setOnClickListener(buttonClickListener);

        // Other operators, decimal point, equals and result buttons
        findViewById(R.id.Q1).setOnClickListener(buttonClickListener);
        findViewById(R.id.U1).setOnClickListener(buttonClickListener);
        findViewById(R.id.O1).setOnClickListener(buttonClickListener);
        findViewById(R.id.N1).setOnClickListener(buttonClickListener);
        findViewById(R.id.P1).setOnClickListener(buttonClickListener);
        // The result button ends the activity and returns the displayed text.
        findViewById(R.id.T1).setOnClickListener(buttonClickListener);

        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();

        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        final Button pointButton = findViewById(R.id.N1);
        // The separator label is set again here as well as in onCreate, so it is refreshed on
        // every start.
        pointButton.setText(dfs.getDecimalSeparator() + "");
    }
}
