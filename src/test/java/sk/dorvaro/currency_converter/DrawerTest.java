/*
 * Drives the converter screen under Robolectric to check each navigation-drawer entry and the
 * prompt to rate the app shown on start-up. startConverter seeds preferences and the database so
 * the converter opens straight onto two stored rates. drawer opens the drawer and clicks a row
 * found by its title, and started pops the converter's next launched intent, so checks must read
 * intents in the order they were started. ratePrompt starts a fresh converter and returns only a
 * dialog still on screen, while aWeekPasses backdates the stored time the prompt was last asked,
 * so the next start acts as if a week has gone.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;

/**
 * The converter's drawer items and its start-up prompt to rate the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The page that the share text, the "Rate the app" drawer row and the prompt's Sure button
     * must all point to.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=sk.dorvaro.currency_converter";

    /**
     * Preferences and database reached through this context persist from one start to the next
     * within a test, which the rate-prompt tests rely on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aboutShowsItsLinesAndLinksStartTheirIntents() {
        ConvertActivity converter = startConverter();

        drawer(converter, "About");
        // getLatestDialog returns the most recently created dialog, so it has to be read right
        // after the drawer click that opened About.
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("About", title(about));
        assertEquals("Exchange rates come from the source chosen in Settings and are for information only.\n\n"
                        + "Rates are updated automatically or when you pull the list down.\n\n"
                        + "Thanks to everyone who sends feedback.\n\n",
                ((TextView) about.findViewById(R.id.x9)).getText().toString());
        // The negative button opens a web page, and its view intent is the next one the converter
        // started.
        click(about, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://example.com/", started(converter).getDataString());

        drawer(converter, "Share");
        // Share is wrapped in a chooser, so the ACTION_SEND intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent share = started(converter).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(converter, "Send feedback");
        // Feedback is also wrapped in a chooser; the inner intent carries an empty mailto address,
        // with the recipient passed in the EXTRA_EMAIL array and the app name and version as
        // subject.
        Intent email = started(converter).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Currency Converter 2.7.2", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Each pair holds a drawer title and the URL its view intent must carry; the title is also
        // the assertion message, so a failure names the row.
        String[][] links = {{"Rate the app", STORE_PAGE}, {"Video guide", "https://www.youtube.com/"},
                {"Facebook", "https://www.facebook.com/"}, {"More apps", "https://example.com/"}};
        for (String[] link : links) {
            drawer(converter, link[0]);
            Intent view = started(converter);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[0], link[1], view.getDataString());
        }
    }

    @Test
    public void resetClearsTheDataAndReturnsToTheWizard() {
        ConvertActivity converter = startConverter();

        drawer(converter, "Reset");
        // Confirming Reset must clear the wizard flag and the stored currencies, finish the
        // converter and start IntroActivity.
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(Prefs.isWizardFinished(context));
        assertEquals(0, new DB(context).getAvailableCurrencies().size());
        assertTrue(converter.isFinishing());
        Intent wizard = started(converter);
        // Building IntroActivity from that intent then shows the cleared flag takes effect: the
        // wizard starts nothing further.
        assertEquals(IntroActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard stays up instead of forwarding to the converter.
        assertNull(shadowOf(Robolectric.buildActivity(IntroActivity.class, wizard).setup().get()).getNextStartedActivity());
    }

    /**
     * Trace: the first start only records the time. Eight days later the prompt shows. Later keeps
     * it away on the very next start. Eight more days bring it back. Sure opens the store page,
     * and a further eight days show no prompt.
     */
    @Test
    public void ratePromptComesAWeekAfterTheFirstStartAndHeedsLaterAndSure() {
        assertNull(ratePrompt()); // the first start only notes the time
        aWeekPasses();
        click(ratePrompt(), DialogInterface.BUTTON_NEGATIVE); // Later
        assertNull(ratePrompt());
        aWeekPasses();
        click(ratePrompt(), DialogInterface.BUTTON_POSITIVE); // Sure
        // The store-page intent is read from the application's shadow, not the converter's.
        assertEquals(STORE_PAGE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        aWeekPasses();
        assertNull(ratePrompt());
    }

    /**
     * Unlike Later, the neutral button stops the prompt for good: even eight days on it stays
     * away.
     */
    @Test
    public void noThanksEndsTheRatePrompt() {
        // The first start only records the time; its result is ignored.
        ratePrompt();
        aWeekPasses();
        click(ratePrompt(), DialogInterface.BUTTON_NEUTRAL); // No, thanks
        aWeekPasses();
        assertNull(ratePrompt());
    }

    /** The converter past the wizard and tutorial, showing stored rates. */
    private ConvertActivity startConverter() {
        // With the wizard and help flags set, the converter opens directly. Auto-update is set to
        // update_manually, so the screen works from the rates stored below and this test has no
        // rates server.
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Prefs.putString(context, Prefs.autoUpdateKey, "update_manually");
        // USD and GBP are stored against EUR as the main currency, giving the list rows to show.
        new DB(context).syncCurrencies(Arrays.asList(new Currency("USD", "US Dollar", "1.1", 900, true, false),
                new Currency("GBP", "British Pound", "0.85", 900, true, false)));
        Prefs.setMainCurrency(context, "EUR");
        ConvertActivity converter = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        // Idling runs the start-up work the activity posted, such as showing the rate prompt,
        // before callers look for dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return converter;
    }

    /** The rate prompt a new start of the converter shows, or null. */
    private AlertDialog ratePrompt() {
        startConverter();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The latest dialog may be one left over from an earlier start and already dismissed, so
        // only a dialog still showing counts as a new prompt.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Any other dialog that is showing fails here instead of being taken for the prompt.
        assertEquals("Rate the app", title(dialog));
        return dialog;
    }

    /** The prompt was last asked (or first noted) eight days ago, in the app's own preference. */
    private void aWeekPasses() {
        // 86400000 ms is one day, so the stored time lies eight days back, past a week. The key
        // goes through Prefs.sha1Key as the app stores it, and commit writes it at once so the
        // next start reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(Prefs.sha1Key("rate_last_asked"), System.currentTimeMillis() - 8 * 86400000L).commit();
    }

    /**
     * Reads the title from AppCompat's alertTitle view; PurchaseActivityTest uses it too.
     */
    static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling after the click lets the button's handlers, and any dialog or intent they post,
        // run before the caller checks.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(ConvertActivity converter) {
        // Each call removes and returns the oldest intent not yet read, or null once the converter
        // has started nothing more.
        return shadowOf(converter).getNextStartedActivity();
    }

    /** Opens the drawer and taps its row with this title. */
    private static void drawer(ConvertActivity converter, String title) {
        ((DrawerLayout) converter.findViewById(R.id.c8)).openDrawer(GravityCompat.START);
        // Idling lets the drawer open and lay out its rows, so SettingsTest.row can find one by
        // its title.
        shadowOf(Looper.getMainLooper()).idle();
        View row = SettingsTest.row(converter.findViewById(R.id.Z6), title);
        // A missing row fails with the title it looked for, rather than with a
        // NullPointerException on the click.
        if (row == null) {
            throw new AssertionError("no drawer item " + title);
        }
        row.performClick();
    }
}
