/*
 * Robolectric tests of CurrencyConverterWidget. placeWidget stores four currencies with rates
 * against EUR, creates one widget through ShadowAppWidgetManager and clicks a starting view. Each
 * test then clicks views with press and reads the shown amounts with rows, both on that first
 * widget. press idles the main looper after every click, so work the widget posts is done before
 * any assertion. Three tests also start ConvertActivity or SettingsActivity and check that a
 * change made there reaches the widget.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.Arrays;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    @Rule
    public LocalRates rates = new LocalRates();

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    private int id;

    /** Stored rates against EUR, the widget placed and its first row chosen (selection and amount are static). */
    @Before
    public void placeWidget() {
        Prefs.setMainCurrency(context, "EUR");
        Prefs.setMainRate(context, "1");
        // Rates are units per EUR, the main currency: at 1 EUR the CZK row shows 25.000 and the
        // GBP row 0.800.
        new DB(context).syncCurrencies(Arrays.asList(new Currency("EUR", "", "1", 0, true, false),
                new Currency("USD", "", "1.2", 0, true, false), new Currency("GBP", "", "0.8", 0, true, false),
                new Currency("CZK", "", "25", 0, true, false)));
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget inflates R.layout.O for this provider and returns the new id that press and
        // text look views up by.
        id = widgets.createWidget(CurrencyConverterWidget.class, R.layout.O);
        press(R.id.C4);
    }

    @Test
    public void keypadConvertsTheTypedAmountIntoTheRows() {
        // Four rows by default: the base and the first three stored currencies (by code)
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.K2).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.L2).getVisibility());
        press(R.id.T0);
        // With 1 EUR the rows read CZK, GBP, USD at three decimals: 1 × 25, 1 × 0.8, 1 × 1.2.
        assertEquals("1 | 25.000 | 0.800 | 1.200", rows(R.id.t_currency0));
        press(R.id.U0);
        press(R.id.l1);
        press(R.id.X0);
        // 12.5 EUR × 25 = 312.5 CZK, × 0.8 = 10 GBP, × 1.2 = 15 USD.
        assertEquals("12.5 | 312.500 | 10.000 | 15.000", rows(R.id.t_currency0));
        press(R.id.f1);
        press(R.id.f1);
        // After two presses the base is 12: 12 × 25 = 300, × 0.8 = 9.6, × 1.2 = 14.4.
        assertEquals("12 | 300.000 | 9.600 | 14.400", rows(R.id.t_currency0));
        press(R.id.j1);
        assertEquals("0 | 0 | 0 | 0", rows(R.id.t_currency0));
    }

    @Test
    public void chosenRowTakesTheTypedAmountAndTheOthersFollow() {
        press(R.id.O4); // GBP's amount
        press(R.id.Z0);
        // 7 GBP = 8.75 EUR, 218.75 CZK, 10.5 USD
        assertEquals("8.750 | 218.750 | 7 | 10.500", rows(R.id.z9));
    }

    @Test
    public void chosenRowStaysMarkedOnEveryPlacedWidgetWhileTyping() {
        // press only ever clicks the first widget, so checking this second one shows the marking
        // is drawn on every placed id.
        int second = widgets.createWidget(CurrencyConverterWidget.class, R.layout.O);
        press(R.id.D4); // CZK's row
        press(R.id.T0);
        for (int widget : new int[]{id, second}) {
            assertTrue(((ImageView) widgets.getViewFor(widget).findViewById(R.id.i_main_1)).getDrawable() instanceof GradientDrawable);
        }
    }

    @Test
    public void ratesUpdateInTheConverterRefreshesTheWidget() throws Exception {
        press(R.id.T0);
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        ConvertActivity activity = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        // Goes on once rates have a last-update time and the activity's D2 view is visible.
        LocalRates.await(() -> Prefs.getLastUpdated(context) > 0 && activity.findViewById(R.id.D2).getVisibility() == View.VISIBLE);
        // european-central-bank.xml, by code: CHF 0.9891, CZK 24.783, GBP 0.8554
        assertEquals("1 | 0.989 | 24.783 | 0.855", rows(R.id.t_currency0));
    }

    @Test
    public void widgetShowsTheConvertersOrderAfterARowBecomesTheBase() {
        press(R.id.T0);
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Prefs.setLastUpdated(context, System.currentTimeMillis()); // rates count as fresh: no download
        ActivityController<ConvertActivity> converter = Robolectric.buildActivity(ConvertActivity.class).setup();
        converter.pause().resume(); // saves the list's order: CZK GBP USD
        ConvertActivityTest.row(converter.get(), 2).performClick(); // USD becomes the base, EUR takes its place
        // idleFor moves the main looper's clock a second ahead, so delayed main-thread work runs
        // too; idle alone runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Against USD at 1.2 per EUR: 25 / 1.2 = 20.833 CZK, 0.8 / 1.2 = 0.667 GBP, 1 / 1.2 =
        // 0.833 EUR.
        assertEquals(Arrays.asList("CZK 20.833", "GBP 0.667", "EUR 0.833"), ConvertActivityTest.rows(converter.get()));
        // EUR comes last as in the converter, not between CZK and GBP where the by-code order
        // would put it.
        assertEquals("1 | 20.833 | 0.667 | 0.833", rows(R.id.t_currency0));
    }

    @Test
    public void decimalPlacesChosenInTheSettingsRedrawTheWidgetAtOnce() {
        for (int key : new int[]{R.id.T0, R.id.l1, R.id.U0, R.id.V0, R.id.W0, R.id.X0, R.id.Y0}) { // 1.23456
            press(key);
        }
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets pending main-thread work of the new settings screen run before an entry is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsTest.chooseEntry(settings, "Decimal places", 5);
        // At five decimals: 1.23456 × 25 = 30.864, × 0.8 = 0.987648 → 0.98765, × 1.2 = 1.481472 →
        // 1.48147.
        assertEquals("1.23456 | 30.86400 | 0.98765 | 1.48147", rows(R.id.t_currency0));
    }

    private void press(int key) {
        // The idle after the click runs what the click posted to the main looper, which every
        // assertion relies on.
        widgets.getViewFor(id).findViewById(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int viewId) {
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }

    /** The base row's amount (t_currency0, or z9 while another row is chosen) and rows 1 to 3. */
    private String rows(int baseView) {
        return text(baseView) + " | " + text(R.id.t_currency1) + " | " + text(R.id.t_currency2) + " | " + text(R.id.t_currency3);
    }
}
