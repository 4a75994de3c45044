/*
 * Walks ConvertActivity through its tutorial from the first step. Two stored currencies and a
 * fresh last-updated time open the converter without a download. Accepting the dialog with message
 * k1 starts the overlay u4, and each tap moves through six step panels, whose visible text must be
 * that step's string followed by the y1 suffix in brackets. After the last tap the overlay is
 * gone, help is marked finished, and a newly built converter opens no dialog.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachTapShowsTheNextStepAndTheLastEndsTheTutorialForGood() {
        // The step counter is static and has no setter: start from the first step.
        ReflectionHelpers.setStaticField(ConvertActivity.class, "tutorialStep", 0);
        Prefs.setWizardFinished(context, true);
        Prefs.setRateNeverAsk(context);
        Prefs.setMainCurrency(context, "EUR");
        Prefs.setMainRate(context, "1");
        Prefs.setLastUpdated(context, System.currentTimeMillis());
        new DB(context).syncCurrencies(Arrays.asList(new Currency("EUR", "", "1", 0, true, false),
                new Currency("USD", "", "1.2", 0, true, false)));

        ConvertActivity activity = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.k1), ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The same overlay view is tapped for every step, and its visibility is checked after each
        // tap.
        View overlay = activity.findViewById(R.id.u4);
        for (int step : new int[]{R.string.tutorial_step_1, R.string.tutorial_step_2, R.string.tutorial_step_3,
                R.string.tutorial_step_4, R.string.tutorial_step_5, R.string.tutorial_step_6}) {
            // One second of looper time lets each step's panel appear before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // For example, the first step must read tutorial_step_1 followed by " (", the y1
            // string and ")".
            assertEquals(context.getString(step) + " (" + context.getString(R.string.y1) + ")", shownStep(activity));
            overlay.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(Prefs.isHelpFinished(context));

        // Earlier dialogs are cleared, so the null check below sees only what the new activity
        // opens.
        ShadowDialog.reset();
        Robolectric.buildActivity(ConvertActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The texts of the overlay's visible step panels. */
    private String shownStep(ConvertActivity activity) {
        StringBuilder shown = new StringBuilder();
        // The text of every visible panel is joined, so two panels shown at once would break the
        // expected string.
        for (int id : new int[]{R.id.q4, R.id.w4, R.id.v4, R.id.r4, R.id.s4, R.id.t4}) {
            LinearLayout panel = activity.findViewById(id);
            if (panel.getVisibility() == View.VISIBLE) {
                shown.append(((TextView) panel.getChildAt(0)).getText());
            }
        }
        return shown.toString();
    }
}
