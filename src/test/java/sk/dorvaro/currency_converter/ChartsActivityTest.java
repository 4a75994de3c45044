package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ChartsActivityTest {
    @Rule
    public LocalRates rates = new LocalRates();

    @Test
    public void drawsServedHistoryOfTheChosenCurrenciesAndStoresIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Prefs.setPrefsChartTime(context, 1); // 1 month; the currencies stay GBP and EUR

        ChartsActivity activity = Robolectric.buildActivity(ChartsActivity.class).setup().get();
        LocalRates.await(() -> !activity.chartView.values.isEmpty());

        // 30 days of GBP in EUR, the last day as currency-layer.json: 0.92 / 0.787
        assertEquals(30, activity.chartView.values.size());
        assertEquals("1 GBP = 1.1690 EUR", ((TextView) activity.findViewById(R.id.chart_rate)).getText().toString());
        assertEquals(60, new DB(context).getHistory("GBP", "EUR", 0).size());
    }
}
