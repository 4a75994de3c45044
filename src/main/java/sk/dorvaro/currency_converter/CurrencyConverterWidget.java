/*
 * Drives a home-screen calculator widget that converts a typed amount between a main currency and
 * up to eight listed currencies. Each key on the widget sends a broadcast back to this provider
 * carrying a key character. onReceive edits the shared amountInput or selectedCurrencyIndex, sets
 * refresh flags, and then redraws every widget of this provider through onUpdate and updateWidget.
 * updateWidget builds a fresh RemoteViews and fills it in a fixed order: row highlights, row
 * visibility and flags, decimal separator, number formats, converted amounts, then key bindings.
 * The typed state is static, so every widget instance shows the same amount and selection.
 */
package sk.dorvaro.currency_converter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

public class CurrencyConverterWidget extends AppWidgetProvider {
    /**
     * On receipt only needsCurrencyReload is set, so flags and rates are read again from the
     * database on the redraw that follows.
     */
    public static final String ACTION_UPDATE_WIDGET = "sk.dorvaro.currency_converter.ACTION_UPDATE_WIDGET";
    /**
     * Action of the key broadcasts built by buildButtonIntent. The intent names this provider's
     * component and package, so it is delivered to this receiver.
     */
    private static final String ACTION_BUTTON_PRESSED = "sk.dorvaro.currency_converter.widget.action.BUTTON_PRESSED";
    private static final String EXTRA_BUTTON = "button";
    private static final String EXTRA_ID = "id";
    /**
     * Indexed by Prefs.getWidgetFontSize, which must return 0, 1 or 2; any other value makes
     * applyTextSizes throw.
     */
    private static final float[] TEXT_SIZES = {18.0f, 24.0f, 30.0f};
    /**
     * amountFormat prints converted values with exactly decimalPlaces fraction digits. rateFormat
     * prints the typed amount with up to decimalPlaces digits. updateWidget sets both before each
     * draw, and both follow the default locale.
     */
    private static final NumberFormat amountFormat = NumberFormat.getNumberInstance();
    private static final NumberFormat rateFormat = NumberFormat.getNumberInstance();
    /**
     * Typed amount as text, always with '.' as the point whatever the locale, so BigDecimal can
     * parse it. It is static, so it is kept across instances of this class in the process and
     * shared by all widgets.
     */
    private static String amountInput = "0";
    /**
     * Selected row, 0 to 7. Row 0 uses the main rate from Prefs, and row k uses rates[k - 1].
     */
    private static int selectedCurrencyIndex;
    /**
     * Used only for display: it is appended after a trailing '.' and shown on the '.' key.
     */
    private static char decimalSeparator = '.';
    private static final int MAX_ROWS = 8;
    /**
     * Eight slots filled by loadCurrencyRows. Slots with no shown currency hold zero, and the
     * field is null until the first load in this instance.
     */
    private BigDecimal[] rates;
    /**
     * These flags guard updateAmountViews and loadCurrencyRows; onReceive and onDeleted set them.
     */
    private boolean needsAmountRefresh = true;
    private boolean needsCurrencyReload = true;
    private boolean needsOptionsRefresh = true;
    /**
     * Set by a row key and consumed once by updateCurrencyHighlights to clear the typed amount.
     */
    private boolean selectionPending = false;
    /**
     * Fraction digits for converted values. It is replaced from Prefs on every updateWidget,
     * before amounts are drawn.
     */
    private int decimalPlaces = 3;

    private static ComponentName getWidgetComponent(Context context) {
        return new ComponentName(context, CurrencyConverterWidget.class);
    }

    private Intent buildButtonIntent(Context context, Character button, Integer id) {
        ComponentName component = getWidgetComponent(context);
        // Setting both the component and the package makes this an explicit broadcast to this
        // provider.
        return new Intent(ACTION_BUTTON_PRESSED)
                .setComponent(component)
                .setPackage(component.getPackageName())
                .putExtra(EXTRA_BUTTON, button)
                .putExtra(EXTRA_ID, id);
    }

    /**
     * Intent matching ignores extras, so buttons sharing one request code would share one
     * PendingIntent and all send the first button's char. The code is the key's own id, 500 to 537.
     */
    private PendingIntent createButtonPendingIntent(Context context, Character button, Integer id) {
        return PendingIntent.getBroadcast(context,
                id,
                buildButtonIntent(context, button, id),
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * After a row-selection key it clears the typed amount. On every update it puts the highlight
     * images on the chosen row, as each RemoteViews is new; every other row gets a transparent image.
     */
    private void updateCurrencyHighlights(Context context, RemoteViews remoteViews, int id) {
        if (selectionPending) {
            selectionPending = false;
            amountInput = "0";
        }
        for (int index = 0; index < MAX_ROWS; index++) {
            if (selectedCurrencyIndex == index) {
                remoteViews.setImageViewResource(Utils.getIdResource(context, "i_main_" + index), R.drawable.s9);
                remoteViews.setImageViewResource(Utils.getIdResource(context, "i_main_right_" + index), R.drawable.t9);
            } else {
                remoteViews.setImageViewResource(Utils.getIdResource(context, "i_main_" + index), android.R.color.transparent);
                remoteViews.setImageViewResource(Utils.getIdResource(context, "i_main_right_" + index), android.R.color.transparent);
            }
        }
    }

    private void updateAmountViews(Context context, RemoteViews remoteViews) {
        if (needsAmountRefresh) {
            try {
                // An instance that has not loaded rows yet has no rates, so the rows are loaded
                // first.
                if (rates == null) {
                    loadCurrencyRows(context, remoteViews);
                }
                // Parses the typed text, so '05' becomes 5 and '12.' becomes 12.
                BigDecimal amount = new BigDecimal(amountInput, MathContext.UNLIMITED);
                // The number format drops a trailing point, so while '12.' is being typed the
                // locale separator is added back to show it.
                String formatted = rateFormat.format(amount.doubleValue()) + (amountInput.endsWith(".") ? decimalSeparator : "");
                remoteViews.setTextViewText(Utils.getIdResource(context, "t_currency" + selectedCurrencyIndex), formatted);
                // The selected currency's rate is the divisor: the main rate for row 0, otherwise
                // the rate of that listed row.
                BigDecimal baseRate = new BigDecimal(Prefs.getMainRate(context));
                if (selectedCurrencyIndex != 0) {
                    baseRate = rates[selectedCurrencyIndex - 1];
                }
                // index runs from 1 to 8 over the eight slots. The slot of the selected row is
                // sent to z9 and converted with the main rate instead. That way t_currency of the
                // selected row keeps the typed amount and the main currency still gets a value.
                int index = 1;
                for (BigDecimal rate : rates) {
                    int viewId = Utils.getIdResource(context, "t_currency" + index);
                    if (index == selectedCurrencyIndex) {
                        viewId = R.id.z9;
                        rate = new BigDecimal(Prefs.getMainRate(context));
                    }
                    // A zero amount prints a bare '0' with no fraction digits and skips the
                    // division, so a zero base rate causes no error here.
                    if (amount.equals(BigDecimal.ZERO)) {
                        remoteViews.setTextViewText(viewId, "0");
                    } else {
                        // 1/baseRate is taken to 19 places HALF_UP and the result rounded to the
                        // decimal places setting before formatting.
                        BigDecimal multiplier = rate.multiply(BigDecimal.ONE.divide(baseRate, 19, RoundingMode.HALF_UP));
                        // Example with 3 places: the main rate is 1 and row 1 (rate 1.1) is
                        // selected with amount 11. The z9 value is 1 × 0.9090909090909090909 × 11
                        // = 9.9999999999999999999, which rounds to 10.000. A zero base rate, as
                        // for a selected empty row, makes the division throw into the catch below.
                        remoteViews.setTextViewText(viewId, amountFormat.format(multiplier.multiply(amount).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue()));
                    }
                    index++;
                }
            } catch (Exception exc) {
                // A failure stops the remaining rows of this pass, but updateWidget still binds
                // the keys and pushes the views.
                Log.e("converter_of_currencies", "Unable to set number", exc);
            }
        }
    }

    /**
     * Binds 38 keys: digits 0 to 9, C (remove one character), X (clear), the point, G (settings),
     * and the eight row keys q to i. Each row-key character is bound to three separate views.
     */
    private void bindButtonClicks(Context context, RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.S0, createButtonPendingIntent(context, '0', 500));
        remoteViews.setOnClickPendingIntent(R.id.T0, createButtonPendingIntent(context, '1', 501));
        remoteViews.setOnClickPendingIntent(R.id.U0, createButtonPendingIntent(context, '2', 502));
        remoteViews.setOnClickPendingIntent(R.id.V0, createButtonPendingIntent(context, '3', 503));
        remoteViews.setOnClickPendingIntent(R.id.W0, createButtonPendingIntent(context, '4', 504));
        remoteViews.setOnClickPendingIntent(R.id.X0, createButtonPendingIntent(context, '5', 505));
        remoteViews.setOnClickPendingIntent(R.id.Y0, createButtonPendingIntent(context, '6', 506));
        remoteViews.setOnClickPendingIntent(R.id.Z0, createButtonPendingIntent(context, '7', 507));
        remoteViews.setOnClickPendingIntent(R.id.a1, createButtonPendingIntent(context, '8', 508));
        remoteViews.setOnClickPendingIntent(R.id.b1, createButtonPendingIntent(context, '9', 509));
        remoteViews.setOnClickPendingIntent(R.id.f1, createButtonPendingIntent(context, 'C', 510));
        remoteViews.setOnClickPendingIntent(R.id.j1, createButtonPendingIntent(context, 'X', 511));
        remoteViews.setOnClickPendingIntent(R.id.l1, createButtonPendingIntent(context, '.', 512));
        remoteViews.setOnClickPendingIntent(R.id.C4, createButtonPendingIntent(context, 'q', 513));
        remoteViews.setOnClickPendingIntent(R.id.M4, createButtonPendingIntent(context, 'q', 514));
        remoteViews.setOnClickPendingIntent(R.id.U4, createButtonPendingIntent(context, 'q', 515));
        remoteViews.setOnClickPendingIntent(R.id.D4, createButtonPendingIntent(context, 'w', 516));
        remoteViews.setOnClickPendingIntent(R.id.N4, createButtonPendingIntent(context, 'w', 517));
        remoteViews.setOnClickPendingIntent(R.id.V4, createButtonPendingIntent(context, 'w', 518));
        remoteViews.setOnClickPendingIntent(R.id.E4, createButtonPendingIntent(context, 'e', 519));
        remoteViews.setOnClickPendingIntent(R.id.O4, createButtonPendingIntent(context, 'e', 520));
        remoteViews.setOnClickPendingIntent(R.id.W4, createButtonPendingIntent(context, 'e', 521));
        remoteViews.setOnClickPendingIntent(R.id.F4, createButtonPendingIntent(context, 'r', 522));
        remoteViews.setOnClickPendingIntent(R.id.P4, createButtonPendingIntent(context, 'r', 523));
        remoteViews.setOnClickPendingIntent(R.id.X4, createButtonPendingIntent(context, 'r', 524));
        remoteViews.setOnClickPendingIntent(R.id.G4, createButtonPendingIntent(context, 't', 525));
        remoteViews.setOnClickPendingIntent(R.id.Q4, createButtonPendingIntent(context, 't', 526));
        remoteViews.setOnClickPendingIntent(R.id.Y4, createButtonPendingIntent(context, 't', 527));
        remoteViews.setOnClickPendingIntent(R.id.H4, createButtonPendingIntent(context, 'y', 528));
        remoteViews.setOnClickPendingIntent(R.id.R4, createButtonPendingIntent(context, 'y', 529));
        remoteViews.setOnClickPendingIntent(R.id.Z4, createButtonPendingIntent(context, 'y', 530));
        remoteViews.setOnClickPendingIntent(R.id.I4, createButtonPendingIntent(context, 'u', 531));
        remoteViews.setOnClickPendingIntent(R.id.S4, createButtonPendingIntent(context, 'u', 532));
        remoteViews.setOnClickPendingIntent(R.id.a5, createButtonPendingIntent(context, 'u', 533));
        remoteViews.setOnClickPendingIntent(R.id.J4, createButtonPendingIntent(context, 'i', 534));
        remoteViews.setOnClickPendingIntent(R.id.T4, createButtonPendingIntent(context, 'i', 535));
        remoteViews.setOnClickPendingIntent(R.id.b5, createButtonPendingIntent(context, 'i', 536));
        remoteViews.setOnClickPendingIntent(R.id.n1, createButtonPendingIntent(context, 'G', 537));
    }

    /**
     * All optional rows are hidden first; the k-th one (J2
     * = 0) is shown only when the preferred row count exceeds k + 2 and more than k + 1 currencies
     * exist. Example: count 4 with ten currencies shows J2 and K2 only.
     */
    private void updateRowVisibility(Context context, RemoteViews remoteViews, int id) {
        int visibleRows = Prefs.getWidgetRows(context);
        // Reads the row count and currency list on its own, separately from the read in
        // loadCurrencyRows.
        List<Currency> currencies = new DB(context).getVisibleCurrencies(context);
        remoteViews.setViewVisibility(R.id.J2, View.GONE);
        remoteViews.setViewVisibility(R.id.K2, View.GONE);
        remoteViews.setViewVisibility(R.id.L2, View.GONE);
        remoteViews.setViewVisibility(R.id.M2, View.GONE);
        remoteViews.setViewVisibility(R.id.N2, View.GONE);
        remoteViews.setViewVisibility(R.id.O2, View.GONE);
        if (visibleRows > 2 && currencies.size() > 1) {
            remoteViews.setViewVisibility(R.id.J2, View.VISIBLE);
        }
        if (visibleRows > 3 && currencies.size() > 2) {
            remoteViews.setViewVisibility(R.id.K2, View.VISIBLE);
        }
        if (visibleRows > 4 && currencies.size() > 3) {
            remoteViews.setViewVisibility(R.id.L2, View.VISIBLE);
        }
        if (visibleRows > 5 && currencies.size() > 4) {
            remoteViews.setViewVisibility(R.id.M2, View.VISIBLE);
        }
        if (visibleRows > 6 && currencies.size() > 5) {
            remoteViews.setViewVisibility(R.id.N2, View.VISIBLE);
        }
        if (visibleRows > 7 && currencies.size() > 6) {
            remoteViews.setViewVisibility(R.id.O2, View.VISIBLE);
        }
        // Sizes are applied, then flags and rates are loaded, which updateAmountViews needs later
        // in the same update.
        applyTextSizes(context, remoteViews);
        loadCurrencyRows(context, remoteViews);
    }

    private void applyTextSizes(Context context, RemoteViews remoteViews) {
        // All eight row text views get the same size in sp.
        int size = Prefs.getWidgetFontSize(context);
        remoteViews.setTextViewTextSize(R.id.z9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.A9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.B9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.C9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.D9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.E9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.F9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
        remoteViews.setTextViewTextSize(R.id.G9, TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[size]);
    }

    private void updateDecimalSeparator(RemoteViews remoteViews) {
        // The cast requires the default-locale NumberFormat to be a DecimalFormat. Only the label
        // of the '.' key changes; onReceive still stores '.'.
        decimalSeparator = ((DecimalFormat) NumberFormat.getInstance()).getDecimalFormatSymbols().getDecimalSeparator();
        remoteViews.setTextViewText(R.id.l1, decimalSeparator + "");
    }

    private void loadCurrencyRows(Context context, RemoteViews remoteViews) {
        // Slot k gets currency k only when that currency exists and the row count exceeds k. The
        // other slots get the "nan" flag and a zero rate. Example: with 4 rows and 2 currencies,
        // slots 0 and 1 are filled and slots 2 to 7 are zero.
        if (needsCurrencyReload) {
            int visibleRows = Prefs.getWidgetRows(context);
            try {
                List<Currency> currencies = new DB(context).getVisibleCurrencies(context);
                // The main currency's flag goes on C4, one of the three views bound to the row-0
                // key.
                remoteViews.setImageViewResource(R.id.C4, Utils.getFlagResource(context, Prefs.getMainCurrency(context)));
                rates = new BigDecimal[MAX_ROWS];
                for (int index = 0; index < rates.length; index++) {
                    if (currencies.size() > index && visibleRows > index) {
                        remoteViews.setImageViewResource(Utils.getIdResource(context, "i_currency" + (index + 1)), Utils.getFlagResource(context, currencies.get(index).getCode()));
                        // The stored rate text is parsed by BigDecimal; a parse or query failure
                        // is logged by the catch below.
                        rates[index] = new BigDecimal(currencies.get(index).getRate());
                    } else {
                        remoteViews.setImageViewResource(Utils.getIdResource(context, "i_currency" + (index + 1)), Utils.getFlagResource(context, "nan"));
                        rates[index] = BigDecimal.ZERO;
                    }
                }
            } catch (Exception exc) {
                Log.e("converter_of_currencies", "Unable to parse currencies from database", exc);
            }
        }
        // The update label is set on every call, reload or not, in the user's date and time
        // formats. A stored 0 prints the epoch start in local time.
        long timestamp = Prefs.getLastUpdated(context);
        remoteViews.setTextViewText(R.id.K9, DateFormat.getDateFormat(context).format(timestamp) + " " + DateFormat.getTimeFormat(context).format(timestamp));
    }

    /**
     * Order matters: highlights reset amountInput before it is drawn, row visibility loads rates,
     * and the separator and decimal places must be known before amounts are formatted. A new
     * RemoteViews is built each time, so every view is set again on every update.
     */
    void updateWidget(Context context, AppWidgetManager manager, int id) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.O);
        updateCurrencyHighlights(context, remoteViews, id);
        updateRowVisibility(context, remoteViews, id);
        updateDecimalSeparator(remoteViews);
        // decimalPlaces and both static formats must be set before updateAmountViews uses them;
        // every widget shares the same formats.
        decimalPlaces = Prefs.getDecimalPlaces(context);
        amountFormat.setMaximumFractionDigits(decimalPlaces);
        amountFormat.setMinimumFractionDigits(decimalPlaces);
        rateFormat.setMinimumFractionDigits(0);
        rateFormat.setMaximumFractionDigits(decimalPlaces);
        updateAmountViews(context, remoteViews);
        bindButtonClicks(context, remoteViews);
        manager.updateAppWidget(id, remoteViews);
    }

    @Override
    public void onDeleted(Context context, int[] widgetIds) {
        super.onDeleted(context, widgetIds);
        for (int id : widgetIds) {
            // Drops the row-size preference stored for each removed widget id.
            Prefs.removeWidgetRowSize(context, id);
        }
        // The remaining widgets are redrawn whole after this, amounts and rates included.
        needsOptionsRefresh = true;
        needsAmountRefresh = true;
        needsCurrencyReload = true;
        Utils.sendFirebaseEvent(context, "widget_removed", null);
    }

    @Override
    public void onEnabled(Context context) {
        Utils.sendFirebaseEvent(context, "widget_added", null);
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts to onUpdate, onDeleted, onEnabled and
        // the other callbacks before the key handling below.
        super.onReceive(context, intent);
        if (ACTION_BUTTON_PRESSED.equals(intent.getAction())) {
            char button = intent.getCharExtra(EXTRA_BUTTON, 'x');
            if (button == '0') {
                // A lone zero is not repeated: '0' stays '0', while '10' becomes '100'.
                if (!amountInput.equals("0")) {
                    amountInput += "0";
                }
            } else if (button == '.') {
                // At most one point is allowed in the amount.
                if (!amountInput.contains(".")) {
                    amountInput += ".";
                }
            } else if (button == 'C') {
                // Keeps at least one character: '12' becomes '1', but '5' stays '5' rather than
                // turning empty.
                if (amountInput.length() > 1) {
                    amountInput = amountInput.substring(0, amountInput.length() - 1);
                }
            } else if (button == 'X') {
                amountInput = "0";
            } else if (button == 'G') {
                Intent settingsIntent = new Intent(context, IntroActivity.class);
                // Starting an activity from a receiver context requires FLAG_ACTIVITY_NEW_TASK.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settingsIntent);
            } else if (button == 'q' || button == 'w' || button == 'e' || button == 'r' || button == 't' || button == 'y' || button == 'u' || button == 'i') {
                // Keys q..i select currency rows 0..7
                selectionPending = true;
                if (button == 'q') {
                    selectedCurrencyIndex = 0;
                } else if (button == 'w') {
                    selectedCurrencyIndex = 1;
                } else if (button == 'e') {
                    selectedCurrencyIndex = 2;
                } else if (button == 'r') {
                    selectedCurrencyIndex = 3;
                } else if (button == 't') {
                    selectedCurrencyIndex = 4;
                } else if (button == 'y') {
                    selectedCurrencyIndex = 5;
                } else if (button == 'u') {
                    selectedCurrencyIndex = 6;
                } else if (button == 'i') {
                    selectedCurrencyIndex = 7;
                } else {
                    selectedCurrencyIndex = 0;
                }
            } else {
                // Digits 1 to 9 are appended as they are. After '0' this gives '05', which
                // BigDecimal reads as 5.
                amountInput += button;
            }
            // Set after every key, the settings key included.
            needsAmountRefresh = true;
        }
        if (ACTION_UPDATE_WIDGET.equals(intent.getAction())) {
            needsCurrencyReload = true;
        }
        if (AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED.equals(intent.getAction())) {
            needsOptionsRefresh = true;
        }
        if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(intent.getAction()) || AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            needsOptionsRefresh = true;
            needsCurrencyReload = true;
            needsAmountRefresh = true;
        }
        // Every broadcast reaching this receiver ends with a redraw of all this provider's
        // widgets, since the typed state is shared.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        onUpdate(context, manager, manager.getAppWidgetIds(getWidgetComponent(context)));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        // Each id gets its own fresh RemoteViews, built from the same shared state.
        for (int id : ids) {
            updateWidget(context, manager, id);
        }
    }
}
