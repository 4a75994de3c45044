/*
 * Drives SettingsActivity through Robolectric and checks that each preference shows its stored
 * value and that choices reach Prefs, the database and other screens. Rows are found by searching
 * the window's views for their title text and climbing to the nearest ancestor with a click
 * listener. List choices are made either in the dialog that a row opens or in the
 * CustomListPreferenceActivity that a row's intent starts. The main looper is idled after opening
 * and tapping, so posted layout and dialog work is done before anything is read.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachPreferenceShowsItsStoredValueAsSummary() {
        Prefs.setExchangeRatesSource(context, "305");
        Prefs.setExchangeRatesSourceSecondary(context, "322");
        Prefs.setTheme(context, "dark_red");
        Prefs.setAdType(context, "banner");
        Prefs.putString(context, Prefs.autoUpdateKey, "once_per_7_days");

        Activity settings = openSettings();
        assertEquals("Bank of England", summary(settings, "Primary rates source"));
        // The expected label ends in a space, and the comparison is exact, so the stored label
        // must keep it.
        assertEquals("FloatRates.com ", summary(settings, "Secondary rates source"));
        assertEquals("Dark, red", summary(settings, "Theme"));
        assertEquals("Banner", summary(settings, "Ad type"));
        assertEquals("Once a week", summary(settings, "Automatic update"));
        // Nothing stores decimal places in this test, so 3 is the unset value's summary.
        assertEquals("3", summary(settings, "Decimal places"));
        // The free version offers no tertiary source.
        assertEquals("", summary(settings, "Tertiary rates source (full version only)"));

        // A list preference opens its entries; the chosen one is stored and becomes the summary.
        chooseEntry(settings, "Decimal places", 0);
        assertEquals(0, Prefs.getDecimalPlaces(context));
        assertEquals("0", summary(settings, "Decimal places"));

        // The full version's settings add the tertiary source (stored default: 313).
        PurchaseActivityTest.buyFullVersion(context);
        // After the purchase, a freshly opened settings screen titles the row without the suffix
        // and shows source 313's label.
        assertEquals("Central Bank of Brazil", summary(openSettings(), "Tertiary rates source"));
    }

    @Test
    public void chosenPrimarySourceIsStoredAndDropsTheStoredRates() {
        // Two rates and an old last-updated time are stored, so the test can see the change of
        // source clear both.
        new DB(context).syncCurrencies(Arrays.asList(new Currency("EUR", "Euro", "1", 900, true, false),
                new Currency("USD", "US Dollar", "1.1", 900, true, false)));
        Prefs.setLastUpdated(context, 1000L);

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        ActivityController<CustomListPreferenceActivity> chooser = openChooser(settings, "Primary rates source");
        assertEquals("European Central Bank", checkedLabel(chooser.get()));
        // AppCompat takes the up arrow to the manifest's parent (navigateUpTo, which Robolectric leaves undone)
        assertTrue(shadowOf(chooser.get()).clickMenuItem(android.R.id.home));
        assertEquals(SettingsActivity.class.getName(), chooser.get().getParentActivityIntent().getComponent().getClassName());
        choose(chooser.get(), "Bank of England");
        assertEquals(305, Prefs.getExchangeRatesSource(context));
        // The chooser is stopped as leaving it would, before the stored data is checked.
        chooser.pause().stop();

        // An empty table and a last-updated time of 0 mean that no rates from the old source
        // remain.
        assertEquals(0, new DB(context).getAvailableCurrencies().size());
        assertEquals(0L, Prefs.getLastUpdated(context));
        // Restarting the settings screen makes it read the new source for its summary.
        settings.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bank of England", summary(settings.get(), "Primary rates source"));
        // the wizard (after a reset) offers it too
        RadioGroup wizardSources = Robolectric.buildActivity(IntroActivity.class).setup().get().findViewById(R.id.Q7);
        assertEquals("Bank of England", ((RadioButton) wizardSources.findViewById(wizardSources.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void chosenThemeIsStoredAndAppliesToTheScreens() {
        ActivityController<CustomListPreferenceActivity> chooser = openChooser(Robolectric.buildActivity(SettingsActivity.class).setup(), "Theme");
        // Light is the checked theme when none has been stored.
        assertEquals("Light", checkedLabel(chooser.get()));
        choose(chooser.get(), "Dark");
        assertEquals("dark", Prefs.getThemeName(context));
        chooser.pause().stop();

        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Prefs.putString(context, Prefs.autoUpdateKey, "update_manually");
        // Both a newly opened settings screen and a newly opened converter must resolve
        // colorPrimary from the chosen style.
        for (Activity screen : new Activity[]{openSettings(),
                Robolectric.buildActivity(ConvertActivity.class).setup().get()}) {
            // colorPrimary of the "dark" style
            assertEquals(0xFF37474F, Utils.resolveThemeColor(screen, android.R.attr.colorPrimary));
        }
    }

    private Activity openSettings() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Taps the settings row with this title and opens the screen its intent names. */
    private ActivityController<CustomListPreferenceActivity> openChooser(ActivityController<SettingsActivity> settings,
                                                                         String title) {
        // The preference list posts its rows, so without idling, the title search could find
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        row(settings.get(), title).performClick();
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        // The intent is resolved through the package manager, so this holds whether the row's
        // intent names the class or only matches it.
        assertEquals(CustomListPreferenceActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The settings screen is paused and stopped, as it would be once the chooser covers it.
        settings.pause().stop();
        return Robolectric.buildActivity(CustomListPreferenceActivity.class, intent).setup();
    }

    /** Taps the list preference with this title and the entry at this index in its dialog. */
    static void chooseEntry(Activity settings, String title, int index) {
        row(settings, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog must be an AlertDialog, and the entry at index must already have a
        // laid-out child view.
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        entries.performItemClick(entries.getChildAt(index), index, entries.getItemIdAtPosition(index));
        // Lets the dialog close and the new summary be bound before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String checkedLabel(Activity chooser) {
        RadioGroup group = chooser.findViewById(R.id.N7);
        // With no button checked the id is -1, findViewById finds nothing, and the cast leads to a
        // NullPointerException.
        return ((RadioButton) group.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    private static void choose(Activity chooser, String label) {
        RadioGroup group = chooser.findViewById(R.id.N7);
        // Every button with the label is clicked; a label that matches nothing leaves the choice
        // unchanged without an error.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(label)) {
                group.getChildAt(i).performClick();
            }
        }
    }

    /** The row (the tappable view) that shows this title, or null. */
    static View row(View view, String title) {
        View row = title(view, title);
        // Climbs from the title text to the first ancestor with a click listener; a title that is
        // not found gives null.
        while (row != null && !row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View row(Activity settings, String title) {
        return row(settings.getWindow().getDecorView(), title);
    }

    /** The summary under the title in its row. */
    private static String summary(Activity settings, String title) {
        // android.R.id.summary is the id of the platform's preference summary view, which is
        // looked up inside the row.
        return ((TextView) row(settings, title).findViewById(android.R.id.summary)).getText().toString();
    }

    private static View title(View view, String title) {
        // Text must match exactly, so "Tertiary rates source" and its "(full version only)" form
        // are different rows.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            return view;
        }
        // The search is depth-first in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = title(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
