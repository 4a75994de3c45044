/*
 * Covers the purchase screen and the ads the full version removes, with the LocalRates server
 * running for each test. A first purchase attempt ends cancelled; after
 * d_2.completeNextPurchaseForTest the next attempt succeeds and sets the full-version preference.
 * startConverter waits until the first download has stored an update time, so decisions about ads
 * and dialogs made after loading have run. buyFullVersion repeats the purchase steps for other
 * tests and clears the recorded dialogs, so later checks see only new ones.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.d_2;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import sk.dorvaro.currency_converter.helper.Prefs;

/**
 * Buying the full version, and the ads it removes (the ad stand-ins never fill).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @Rule
    public LocalRates rates = new LocalRates();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void purchaseEndsUnpaidUntilPaidThenUnlocksTheFullVersion() {
        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Idling runs the posted work that fills in the product's title and price.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Full version €2.99", text(purchase, R.id.R9));
        assertEquals("Unlocks all features and removes ads.", text(purchase, R.id.H9));

        // With no prepared purchase, the click ends in a cancelled dialog and the flag stays off.
        purchase.findViewById(R.id.d1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The purchase was cancelled.", text((AlertDialog) ShadowDialog.getLatestDialog(), android.R.id.message));
        assertFalse(Prefs.isFullVersionEnabled(context));

        // Called before the click, so only the purchase that follows completes.
        d_2.completeNextPurchaseForTest(context);
        purchase.findViewById(R.id.d1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Thank you, the full version is unlocked. Please restart the app.", text(thanks, android.R.id.message));
        assertTrue(Prefs.isFullVersionEnabled(context));
        // OK on the thank-you dialog finishes the purchase screen.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.isFinishing());
    }

    @Test
    public void upArrowGoesBackToTheConverter() {
        for (Class<? extends Activity> screen : Arrays.asList(PurchaseActivity.class, CalculatorActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // AppCompat takes the up arrow to the manifest's parent (navigateUpTo, which Robolectric leaves undone)
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            // Because Robolectric does not carry out navigateUpTo, the test checks the declared
            // parent rather than a started intent.
            assertEquals(ConvertActivity.class.getName(), activity.getParentActivityIntent().getComponent().getClassName());
        }
    }

    @Test
    public void bannerFormatShowsTheBanner() throws Exception {
        // Banner format: the banner view is visible and no notice dialog appears.
        Prefs.setAdType(context, "banner");
        assertEquals(View.VISIBLE, startConverter().findViewById(R.id.x0).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialFormatShowsTheNoticeThenThePromoAsNoAdLoads() throws Exception {
        // With no ad type set, the converter uses the interstitial path: the banner is hidden and
        // a notice dialog comes first.
        Activity converter = startConverter();
        assertEquals(View.GONE, converter.findViewById(R.id.x0).getVisibility());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Commercial break", DrawerTest.title(notice));
        assertEquals("Commercial break follows after you tap OK.", text(notice, R.id.L9));

        // Ticking u9 and then OK stores the don't-show flag. As no ad loads, the dialog holding o1
        // is shown instead, and the interstitial count still rises to 1.
        notice.findViewById(R.id.u9).performClick(); // do not show again
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.isCommercialBreakDontShow(context));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.o1));
        assertEquals(1, Prefs.getInterstitialCount(context));
    }

    @Test
    public void fullVersionShowsNoAdsAndNoPurchaseItem() throws Exception {
        buyFullVersion(context);
        // Each format is tried in turn. Resetting the last update time to 0 makes startConverter
        // wait for a fresh download each round, not return at once on the earlier time.
        for (String format : new String[]{"banner", "interstitial"}) {
            Prefs.setAdType(context, format);
            Prefs.setLastUpdated(context, 0L);
            Activity converter = startConverter();
            assertEquals(View.GONE, converter.findViewById(R.id.x0).getVisibility());
            assertNull(ShadowDialog.getLatestDialog());
            // The purchase item b6 is hidden in the drawer menu.
            assertFalse(((NavigationView) converter.findViewById(R.id.Z6)).getMenu().findItem(R.id.b6).isVisible());
        }
    }

    /** Buys the full version as a user does, the billing stand-in told to take the payment; the dialogs are forgotten. */
    static void buyFullVersion(Context context) {
        d_2.completeNextPurchaseForTest(context);
        Activity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        purchase.findViewById(R.id.d1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Prefs.isFullVersionEnabled(context));
        // After the reset, getLatestDialog returns null until a new dialog is created, which the
        // assertNull checks rely on.
        ShadowDialog.reset();
    }

    /** The converter past the wizard and tutorial, once its first download is stored. */
    private Activity startConverter() throws InterruptedException {
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Activity converter = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        // Polls until a nonzero update time shows the first download was stored; if it never
        // arrives, the wait ends at its limit and the test goes on.
        LocalRates.await(() -> Prefs.getLastUpdated(context) != 0);
        return converter;
    }

    private static String text(Activity activity, int id) {
        // All three text helpers look the id up from a window's decor view, so one search covers
        // the whole activity or dialog.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
