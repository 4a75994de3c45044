/*
 * Walks the three-page setup wizard under Robolectric, against the rates server that the
 * LocalRates rule starts for each test. One test finds the launcher activity through the package
 * manager and checks the wizard's first page. The other picks sources, waits for both downloads,
 * hides one currency, picks the appearance, then opens the converter from the intent the wizard
 * started and checks the converted values. The helpers find clickable views by their text, send
 * raw touches and walk view trees, and they idle the main looper so handlers finish before
 * assertions.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sk.dorvaro.currency_converter.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Rule
    public LocalRates rates = new LocalRates();

    @Test
    public void launcherShowsTheWizardsFirstPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity the manifest names for launch is loaded as an Activity subclass, so
        // Robolectric can build it with the same intent.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Exchange rates source", text(activity.findViewById(R.id.u7)));
        RadioGroup sources = activity.findViewById(R.id.Q7);
        // There are 23 source rows; checking the first and the last pins down the list's order.
        assertEquals(23, sources.getChildCount());
        assertEquals("European Central Bank", text(sources.getChildAt(0)));
        assertEquals("FloatRates.com [148]", text(sources.getChildAt(22)));
    }

    @Test
    public void wizardStoresSourcesRatesCurrenciesAndLookThenOpensTheConverter() throws Exception {
        // The static flag is cleared before the activity is built, so the wizard runs from its
        // first page.
        IntroActivity.setIntroDone(false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View next = intro.findViewById(R.id.k1);

        // page 1: Czech National Bank, the secondary source switched on, Bank of Canada
        tapText(intro.findViewById(R.id.Q7), "Czech National Bank");
        // touch sends a down and an up event to this view rather than calling performClick.
        touch(intro.findViewById(R.id.w9));
        tapText(intro.findViewById(R.id.R7), "Bank of Canada");
        // Next starts both downloads on other threads; the wait that follows polls until the Next
        // button is enabled.
        next.performClick();

        // page 2: both downloads, merged, fill the grid; AUD is tapped away
        LocalRates.await(next::isEnabled);
        assertEquals("Currencies", text(intro.findViewById(R.id.u7)));
        assertEquals("Exchange rates from Czech National Bank + Bank of Canada. Tap a currency to show or hide it.",
                text(intro.findViewById(R.id.Q9)));
        List<String> codes = new ArrayList<>();
        collectCodes(intro.findViewById(R.id.c4), codes);
        // The grid's order is not asserted, so the codes are sorted first. The eight codes from
        // the two merged sources must each appear once.
        codes.sort(null);
        assertEquals(Arrays.asList("AUD", "CAD", "CNY", "CZK", "EUR", "GBP", "JPY", "USD"), codes);
        // Tapping AUD hides it, and the converter later shows no value for it.
        tapText(intro.findViewById(R.id.c4), "AUD");
        next.performClick();
        // Idling lets the page change finish before page 3 is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // page 3: light theme, banner ads, large rows
        assertEquals("Appearance", text(intro.findViewById(R.id.u7)));
        intro.findViewById(R.id.Ea).performClick();
        intro.findViewById(R.id.y0).performClick();
        intro.findViewById(R.id.L8).performClick();
        next.performClick();

        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(ConvertActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("light", Prefs.getThemeName(intro));
        assertEquals(200, Prefs.getAdFormat(intro));
        assertEquals(R.layout.x0, Prefs.getListItemLayout(intro));
        ConvertActivity convert = Robolectric.buildActivity(ConvertActivity.class, started).setup().get();
        // base CZK from the primary; bank-of-czech.txt: 1 USD = 22.800 CZK; bank-of-canada.xml: 1 USD = 1.3650 CAD
        ((EditText) convert.findViewById(R.id.x3)).setText("1000");
        // The base comes from the primary source, so it is CZK, not USD.
        assertEquals("CZK", text(convert.findViewById(R.id.S9)));
        // 1000 / 22.800 = 43.8596, shown as 43.860. CAD goes through USD: 43.8596 × 1.3650 =
        // 59.868, which shows the unrounded USD value is used (43.860 × 1.3650 would give 59.869).
        assertEquals("43.860", RatesSourcesTest.valueShown(convert, "USD"));
        assertEquals("59.868", RatesSourcesTest.valueShown(convert, "CAD"));
        // AUD, hidden on page 2, shows no value.
        assertNull(RatesSourcesTest.valueShown(convert, "AUD"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks the clickable view around the text shown. */
    private static void tapText(View root, String shown) {
        List<View> found = new ArrayList<>();
        // The cast is needed because findViewsWithText fills an ArrayList. Only the first match is
        // used, so the text must pick out one view within root.
        root.findViewsWithText((ArrayList<View>) found, shown, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // Climbs from the matched text to the nearest ancestor that takes clicks, such as a row
        // whose label is a child view.
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap, down and up. */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time; the up comes 50 ms later at the same point (5, 5)
        // near the view's top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectCodes(View view, List<String> codes) {
        // Each grid cell shows its code in a text_title view. The walk collects those and recurses
        // into every other group, skipping plain views.
        if (view.getId() == R.id.text_title) {
            codes.add(text(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCodes(((ViewGroup) view).getChildAt(i), codes);
            }
        }
    }
}
