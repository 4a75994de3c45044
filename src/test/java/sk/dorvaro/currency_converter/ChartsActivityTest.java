/*
 * Runs the chart screen against the served history, then swaps its second currency through the
 * real picker. The first half checks the drawn values, the rate text and the rows stored for a
 * 30-day period of GBP in EUR. The second half adds USD to the stored currencies, picks it in the
 * picker and hands the picker's result back. It then waits for the new history to be stored before
 * checking the button, Prefs and the new rate text.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ChartsActivityTest {
    /**
     * Serves the history and rates the activity downloads.
     */
    @Rule
    public LocalRates rates = new LocalRates();

    @Test
    public void drawsServedHistoryOfTheChosenCurrenciesAndStoresIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Index 1 of PERIOD_DAYS is 30 days.
        Prefs.setPrefsChartTime(context, 1); // 1 month; the currencies stay GBP and EUR

        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();
        // The chart first draws from an empty table, so the wait is for the drawing after the
        // download is saved.
        LocalRates.await(() -> !activity.chartView.values.isEmpty());

        // 30 days of GBP in EUR, the last day as currency-layer.json: 0.92 / 0.787
        assertEquals(30, activity.chartView.values.size());
        // 0.92 / 0.787 = 1.16899…, shown with four decimals.
        assertEquals("1 GBP = 1.1690 EUR", ((TextView) activity.findViewById(R.id.chart_rate)).getText().toString());
        // 30 days for each of the two currencies: 60 rows, counted from date 0 so that all of them
        // are included.
        assertEquals(60, new DB(context).getHistory("GBP", "EUR", 0).size());

        // the second currency from the picker: USD instead of EUR (history.json's last day: GBP 0.787 per USD)
        new DB(context).syncCurrencies(Arrays.asList(new Currency("EUR", "", "1", 900, true),
                new Currency("GBP", "", "0.85", 900, true), new Currency("USD", "", "1.09", 900, true)));
        // Opens the picker in select mode through the same intent the button builds.
        activity.findViewById(R.id.chart_currency2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is built from the intent the activity started, so it gets the select extra.
        ShowHideCurrenciesActivity picker = Robolectric.buildActivity(ShowHideCurrenciesActivity.class, pick).setup().get();
        // Lets the picker finish loading and laying out its grid before a cell is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the USD cell found by its title in the picker's view tree.
        SettingsTest.row(picker.getWindow().getDecorView(), "USD").performClick();
        // A pick in select mode must close the picker.
        assertTrue(picker.isFinishing());
        // Sends the picker's result back to ChartsActivity with the request code of the second
        // button.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Done when the new download has stored 30 days of both GBP and USD.
        LocalRates.await(() -> new DB(context).getHistory("GBP", "USD", 0).size() == 60);

        assertEquals("USD", ((TextView) activity.findViewById(R.id.chart_currency2)).getText().toString());
        assertEquals("USD", Prefs.getPrefsChartCurr2(context));
        // With USD as 1, the rate is 1 / 0.787 = 1.27065…, shown as 1.2706.
        assertEquals("1 GBP = 1.2706 USD", ((TextView) activity.findViewById(R.id.chart_rate)).getText().toString());
    }
}
