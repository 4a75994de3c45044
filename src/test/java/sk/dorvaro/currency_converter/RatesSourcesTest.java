/*
 * Checks every exchange-rate downloader and the converter's refresh paths against the data files
 * that the LocalRates rule serves. Sources 300 to 322 are downloaded one by one, and their rates
 * are compared with PER_USD. Start-up and pull-to-refresh downloads run through ConvertActivity,
 * and failures are staged by adding OkHttp interceptors to BackendAPI.httpClient. Downloads finish
 * asynchronously, so each test polls LocalRates.await and asserts afterwards. The shared recorder
 * appends every outcome to published, and download() reads the entry past the size it saw before
 * the call, so downloads within one test must run one after another.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.network.Downloader;
import sk.dorvaro.currency_converter.network.DownloaderFactory;

@RunWith(RobolectricTestRunner.class)
public class RatesSourcesTest {
    /**
     * Units per US dollar that the data files quote, each in its own form: the currencies every file has (BTC:
     * crypto-compare-1.json) and each source's base.
     */
    private static final Map<String, Double> PER_USD = Map.ofEntries(Map.entry("USD", 1.0),
            Map.entry("EUR", 0.92), Map.entry("GBP", 0.787), Map.entry("JPY", 155.6), Map.entry("CHF", 0.91),
            Map.entry("CAD", 1.365), Map.entry("BTC", 0.00001493), Map.entry("RUB", 91.8), Map.entry("UAH", 39.6),
            Map.entry("ILS", 3.7), Map.entry("MDL", 17.65), Map.entry("DKK", 6.86), Map.entry("RON", 4.578),
            Map.entry("CZK", 22.8), Map.entry("AUD", 1 / 0.6623), Map.entry("BRL", 5.12), Map.entry("THB", 36.45),
            Map.entry("PLN", 3.95), Map.entry("VND", 25450.0), Map.entry("KGS", 89.2), Map.entry("ISK", 138.4),
            Map.entry("SGD", 1.35));

    @Rule
    public LocalRates rates = new LocalRates();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each download's outcome, in order: the codes it published (sorted), or its error. */
    private final List<Object> published = new ArrayList<>();
    private final ExchangeRatesDownloadedListener recorder = new ExchangeRatesDownloadedListener() {
        @Override
        public void onRatesDownloaded(List<Currency> currencies, Currency base) {
            List<String> codes = new ArrayList<>();
            for (Currency currency : currencies) {
                codes.add(currency.getCode());
            }
            // The sort makes two downloads comparable with equals whatever order the coins come
            // in, while duplicates stay in the list, so a coin published twice makes the lists
            // unequal.
            Collections.sort(codes);
            published.add(codes);
        }

        @Override
        public void onError(String msg) {
            published.add(msg);
        }
    };

    @Test
    public void everySourceYieldsItsCurrenciesAndBaseFromItsDataFile() throws Exception {
        // The list is indexed by id - 300, so its 23 entries cover ids 300 through 322; for
        // example, id 305 expects GBP and id 313 expects BRL.
        List<String> bases = Arrays.asList("EUR", "RUB", "USD", "UAH", "ILS", "GBP", "MDL", "DKK", "CAD", "RON",
                "CZK", "AUD", "CHF", "BRL", "THB", "PLN", "VND", "KGS", "ISK", "USD", "USD", "SGD", "USD");
        for (int id = 300; id <= 322; id++) {
            Map<String, Double> rate = new HashMap<>();
            // An array stands in for two variables, because the anonymous listener can only
            // capture effectively final locals.
            String[] outcome = new String[2]; // base code, error
            // A fresh downloader and listener per id, so the rates of one source never mix into
            // the next source's map.
            DownloaderFactory.createDownloader(new ExchangeRatesDownloadedListener() {
                @Override
                public void onRatesDownloaded(List<Currency> currencies, Currency base) {
                    for (Currency currency : currencies) {
                        rate.put(currency.getCode(), Double.parseDouble(currency.getRate()));
                    }
                    outcome[0] = base.getCode();
                }

                @Override
                public void onError(String msg) {
                    outcome[1] = "error " + msg;
                }
            }, id, context).download(id);
            // Waits for either slot to be set, so a source that fails ends the wait as quickly as
            // one that succeeds.
            LocalRates.await(() -> outcome[0] != null || outcome[1] != null);

            String base = bases.get(id - 300);
            // The error text goes into the message, so a failing source reports why instead of
            // only a null base.
            assertEquals(id + " " + outcome[1], base, outcome[0]);
            // The base must quote itself at exactly 1 (delta 0), which shows the rates were
            // rebased onto it.
            assertEquals(id + " " + rate, 1.0, rate.get(base), 0);
            // each known currency of the list, in the base, as its data file has it (units per 100 scaled)
            int known = 0;
            for (Map.Entry<String, Double> quote : PER_USD.entrySet()) {
                if (rate.containsKey(quote.getKey()) && !quote.getKey().equals(base)) {
                    // For example, id 300 (EUR) expects GBP at 0.787 / 0.92 = 0.8554, matching the
                    // ECB file's 0.85540, with a tolerance of 0.5% of that value.
                    double expected = quote.getValue() / PER_USD.get(base);
                    assertEquals(id + " " + quote.getKey(), expected, rate.get(quote.getKey()), expected * 0.005);
                    known++;
                }
            }
            // At least one PER_USD currency besides the base must match, so a source that
            // published only its base fails here.
            assertTrue(id + " " + rate, known > 0);
        }
    }

    @Test
    public void pullToRefreshShowsTheServedRatesConverted() throws Exception {
        ConvertActivity activity = startWithStoredRates();
        ((EditText) activity.findViewById(R.id.x3)).setText("10");
        pull(activity.findViewById(R.id.s9));
        // Ends when view D2 becomes visible, which the test takes as the refreshed rates having
        // been drawn.
        LocalRates.await(() -> activity.findViewById(R.id.D2).getVisibility() == View.VISIBLE);

        // european-central-bank.xml: 1 EUR = 1.0870 USD = 0.85540 GBP
        assertEquals("10.870", valueShown(activity, "USD"));
        // 10 × 0.85540 = 8.554, and before the pull USD showed 1.500 from the stored rate, so the
        // new value proves the served file replaced it.
        assertEquals("8.554", valueShown(activity, "GBP"));
    }

    @Test
    public void secondaryAndTertiarySourcesAddWhatThePrimaryLacksRebasedOnUsd() throws Exception {
        useSecondaryAndTertiarySources();
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        // Wizard and help are marked finished, and no last-updated time is stored, which leaves
        // the rates due on start.
        ConvertActivity activity = Robolectric.buildActivity(ConvertActivity.class).setup().get(); // downloads on start
        // BRL comes only from the tertiary source, so its row appearing means all three sources
        // have been merged.
        LocalRates.await(() -> valueShown(activity, "BRL") != null);

        // base EUR from the primary; CAD only in float-rates.xml (1.365 per USD), BRL only as bank-of-brazil.csv's
        // base (5.12 per USD); both shown in EUR at the primary's 1.0870 USD
        assertEquals("EUR", ((TextView) activity.findViewById(R.id.S9)).getText().toString());
        // 1.365 per USD × 1.0870 USD per EUR = 1.483755, shown to three places as 1.484.
        assertEquals("1.484", valueShown(activity, "CAD"));
        // 5.12 × 1.0870 = 5.56544, shown as 5.565.
        assertEquals("5.565", valueShown(activity, "BRL"));
        // JPY is in the primary file itself: 155.6 / 0.92 = 169.13 per EUR, with no rebasing
        // through USD.
        assertEquals("169.130", valueShown(activity, "JPY"));
        Map<String, Double> stored = storedRates();
        // The database holds rates per USD (USD exactly 1), while the screen shows them in EUR, so
        // CAD and BRL are stored as their files give them.
        assertEquals(1.0, stored.get("USD"), 0);
        assertEquals(1.365, stored.get("CAD"), 1e-9);
        assertEquals(5.12, stored.get("BRL"), 1e-9);
    }

    @Test
    public void wizardMergesTheTertiarySourceToo() throws Exception {
        useSecondaryAndTertiarySources();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.k1).performClick();
        // The test takes k1 becoming enabled again as the end of the wizard's download, after
        // which the merged rates are read from the database.
        LocalRates.await(() -> intro.findViewById(R.id.k1).isEnabled());

        Map<String, Double> stored = storedRates();
        assertEquals(1.365, stored.get("CAD"), 1e-9);
        assertEquals(5.12, stored.get("BRL"), 1e-9);
    }

    @Test
    public void aFailingSourceShowsItsErrorKeepsTheStoredRatesAndStopsTheSpinner() throws Exception {
        ConvertActivity activity = startWithStoredRates();
        // The list is read again after each await, so it keeps filling as snackbars appear.
        List<TextView> snackbars = ConvertActivityTest.snackbars(activity);
        // Every request to the ECB host now gets a 500, whose status line becomes the snackbar
        // text asserted below.
        rates.server.failHost("www.ecb.europa.eu");
        pull(activity.findViewById(R.id.s9));
        LocalRates.await(() -> !snackbars.isEmpty());

        assertEquals("500: Internal Server Error", snackbars.get(0).getText().toString());
        // The stored USD 1.5 is still shown, and the database keeps its three currencies, so a
        // failed refresh leaves earlier rates untouched.
        assertEquals("1.500", valueShown(activity, "USD"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.D2).getVisibility());
        assertEquals(3, new DB(context).getAvailableCurrencies().size());

        // the spinner stopped, so the next pull tries again
        pull(activity.findViewById(R.id.s9));
        // A second snackbar can only come from a second download, which the pull starts only if
        // the first failure stopped the spinner.
        LocalRates.await(() -> snackbars.size() == 2);
        assertEquals("500: Internal Server Error", snackbars.get(1).getText().toString());
    }

    @Test
    public void cryptoCompareDownloadingAgainPublishesEachCoinOnce() throws Exception {
        // Source 320; a single downloader is reused, so anything it keeps between calls would show
        // up as extra codes in the second list.
        Downloader downloader = DownloaderFactory.createDownloader(recorder, 320, context);
        Object first = download(downloader, 320);
        assertEquals(first, download(downloader, 320));
    }

    @Test
    public void federalReserveDownloadingAgainAfterAFailedSeriesAsksForEverySeriesAfresh() throws Exception {
        Downloader downloader = DownloaderFactory.createDownloader(recorder, 302, context);
        Object whole = download(downloader, 302);
        // Any URL containing N.B.CA gets a 500 with an empty body, while every other series
        // request still reaches the served files.
        Interceptor failCanada = answer("N.B.CA", 500, "");
        BackendAPI.httpClient.addInterceptor(failCanada);
        try {
            // the series before Canada's
            assertEquals(Arrays.asList("AUD", "BRL", "USD"), download(downloader, 302));
        } finally {
            // The interceptor is removed even if the assertion fails, so the last download and
            // later tests see the normal server.
            BackendAPI.httpClient.interceptors().remove(failCanada);
        }
        // The same downloader must give the full list again, so the failure left no series marked
        // as done or lost.
        assertEquals(whole, download(downloader, 302));
    }

    @Test
    public void singaporeAnsweringNoRatesDayAfterDayEndsInAnError() throws Exception {
        // Every search request gets a successful reply with no records, so however many requests
        // source 321 makes, none yields a rate.
        Interceptor noRecords = answer("datastore/search.json", 200, "{\"success\":true,\"result\":{\"records\":[]}}");
        BackendAPI.httpClient.addInterceptor(noRecords);
        try {
            assertEquals("Unable to parse currencies.", download(DownloaderFactory.createDownloader(recorder, 321, context), 321));
        } finally {
            BackendAPI.httpClient.interceptors().remove(noRecords);
        }
    }

    @Test
    public void theBackendsDownloadLeavesNoRequestThreadsBehind() throws Exception {
        // Source 319 must succeed (publish a List), and then the count of live NetworkDispatcher
        // threads must come back to what it was before.
        int before = requestThreads();
        assertTrue(download(DownloaderFactory.createDownloader(recorder, 319, context), 319) instanceof List);
        LocalRates.await(() -> requestThreads() == before);
        // await can return without its condition holding, as the "no answer" fallback in
        // download() also assumes, so the count is asserted again.
        assertEquals(before, requestThreads());
    }

    /** One download on a downloader made with recorder: the codes it published or its error, once it answers. */
    private Object download(Downloader downloader, int id) throws Exception {
        // Any result at or past this index belongs to this call, because downloads run one at a
        // time.
        int before = published.size();
        downloader.download(id);
        LocalRates.await(() -> published.size() > before);
        // When await gives up with nothing published, "no answer" makes the caller's equality
        // assertion fail with a readable value.
        return published.size() > before ? published.get(before) : "no answer";
    }

    /** Answers each request whose URL has the text with this code and body, as its server would. */
    private static Interceptor answer(String urlPart, int code, String body) {
        // Matching requests never reach the server: a response is built with the given code, the
        // code as its message, and a JSON body. Other requests proceed unchanged.
        return chain -> !chain.request().url().toString().contains(urlPart) ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("" + code)
                        .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }

    /** Volley's live request threads. */
    private static int requestThreads() {
        int count = 0;
        // getAllStackTraces covers every live thread in the VM, so dispatchers started by any
        // request queue are counted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher && thread.isAlive() ? 1 : 0;
        }
        return count;
    }

    /** ECB's rates with FloatRates' (float-rates.xml, in USD) and then Brazil's (bank-of-brazil.csv, in BRL) merged in. */
    private void useSecondaryAndTertiarySources() {
        Prefs.setUseSecondarySource(context, true);
        // Secondary source 322 quotes in USD and tertiary source 313 in BRL, as the bases list of
        // the first test has them.
        Prefs.setExchangeRatesSourceSecondary(context, "322");
        Prefs.putString(context, Prefs.exchangeRatesSourceTertiary, "313");
        // The tertiary flag is written straight into the default preferences, with commit, so it
        // is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Prefs.useTertiarySource, true).commit();
    }

    private Map<String, Double> storedRates() {
        Map<String, Double> stored = new HashMap<>();
        for (Currency currency : new DB(context).getAvailableCurrencies()) {
            stored.put(currency.getCode(), Double.parseDouble(currency.getRate()));
        }
        return stored;
    }

    /**
     * The converter over rates stored as a refresh stores them (EUR base, USD 1.5, GBP 0.9), fresh enough not to
     * download on start.
     */
    private ConvertActivity startWithStoredRates() {
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        // A refresh's shape: EUR is 1, USD is 1.5 and GBP is 0.9, so 1 EUR shows as 1.500 USD.
        new DB(context).syncCurrencies(Arrays.asList(new Currency("EUR", "", "1", 900, true),
                new Currency("USD", "", "1.5", 900, true), new Currency("GBP", "", "0.9", 900, true)));
        Prefs.setMainCurrency(context, "EUR");
        Prefs.setMainRate(context, "1");
        // A last-updated time of now keeps the activity from downloading on start, so only the
        // test's pull triggers a download.
        Prefs.setLastUpdated(context, System.currentTimeMillis());
        ConvertActivity activity = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        assertEquals("1.500", valueShown(activity, "USD"));
        return activity;
    }

    /** The user's pull down on the list, the finger moving 40 pixels at a time. */
    static void pull(SwipeRefreshLayout refresh) throws Exception {
        // Recorded before the gesture, so the loop below only finishes a refresh that this pull
        // started.
        boolean spinning = refresh.isRefreshing();
        long now = SystemClock.uptimeMillis();
        // The gesture goes down at y 10, moves from 50 to 410 in 40-pixel steps stamped now + y,
        // and goes up at 410 after 500 ms, a 400-pixel drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 410; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 100, 410, 0));
        // A spinner that the pull set going starts the refresh once it has moved into place, which a device reports
        // while drawing it (View.onAnimationEnd); Robolectric draws nothing, so it is reported here once the move is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Runs only if the spinner was off before and is on now. Each ImageView child gets
        // onAnimationEnd called through reflection, so the refresh listener fires.
        for (int i = 0; !spinning && refresh.isRefreshing() && i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof ImageView) {
                Method end = refresh.getChildAt(i).getClass().getMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(refresh.getChildAt(i));
            }
        }
    }

    /** The value shown in the list's row of a currency, once drawn, or null without such a row. */
    static String valueShown(ConvertActivity activity, String code) {
        // Each row is read as its code, a space and its value; for example, "USD 1.500" gives
        // "1.500".
        for (String row : ConvertActivityTest.rows(activity)) {
            // The trailing space keeps a code from matching a row whose code merely starts with
            // the same letters.
            if (row.startsWith(code + " ")) {
                return row.substring(code.length() + 1);
            }
        }
        return null;
    }
}
