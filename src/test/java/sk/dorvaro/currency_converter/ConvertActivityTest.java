/*
 * Drives the converter screen from start-up through typing, picking a new base, searching and
 * locking a rate, swiping, dragging and the small keypad. Every test starts through start, which
 * skips the first-run screens and waits until the list holds more than one row. Checks read the
 * list through rows and row, which let the main looper run until the list stops animating. The
 * test then compares "code value" strings shown with three decimals.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.fragment.SettingsFragment;
import sk.dorvaro.currency_converter.helper.Prefs;

/**
 * The converter screen on the rates the stand-in server gives for the default source (the European
 * Central Bank: EUR the base; CHF 0.9891, CZK 24.783, GBP 0.8554, JPY 169.13, USD 1.087).
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertActivityTest {
    @Rule
    public LocalRates rates = new LocalRates();

    /**
     * The same application context the app uses, so prefs and database changes made here reach the
     * activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<ConvertActivity> start() throws Exception {
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        // The field is static and outlives an activity, so it is set back before each start.
        SettingsFragment.minimalKeyboardChanged = false;
        ActivityController<ConvertActivity> controller = Robolectric.buildActivity(ConvertActivity.class).setup();
        // The list is empty until the rates have been loaded and shown.
        LocalRates.await(() -> rows(controller.get()).size() > 1);
        return controller;
    }

    /** The rows on screen in the list's order, each as "code value", once laid out and done moving. */
    static List<String> rows(ConvertActivity activity) {
        // Reads the views on screen, so it shows what the user would see, rounding included.
        RecyclerView list = activity.findViewById(R.id.P2);
        List<String> rows = new ArrayList<>();
        // A missing adapter gives an empty list instead of an error.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, i);
            rows.add(((TextView) row.findViewById(R.id.text_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_value)).getText());
        }
        return rows;
    }

    /** The row of an item, once the list is laid out and done moving. */
    static View row(ConvertActivity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.P2);
        // Runs the looper at least once even if nothing is animating, so pending layout and
        // updates are done before the row is read.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (list.isAnimating());
        // Null, and then an exception, when the item at that position is not laid out on screen.
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * From now on, the text of each snackbar that comes over the activity, kept as it comes: the clock that
     * Robolectric runs on while a spinner turns may take a snackbar's whole life before the test looks.
     */
    static List<TextView> snackbars(Activity activity) {
        // Filled by the listener below as each snackbar is added to the content view; the caller
        // reads it later.
        List<TextView> shown = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Snackbars are matched by their text view; other added children are ignored.
                TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (text != null) {
                    shown.add(text);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return shown;
    }

    /** A finger event on the list (x in pixels) at the middle of a row, rows counted from the top (1.5: between two). */
    private static void touch(ConvertActivity activity, int action, float x, float rows) {
        // The first row gives the top and row height; all rows are taken to be the same height.
        View row = row(activity, 0);
        long now = SystemClock.uptimeMillis();
        // rows is added to 0.5 so whole numbers land at a row's middle: with rows 1, y is one and
        // a half row heights below the first row's top.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, row.getTop() + row.getHeight() * (rows + 0.5f), 0);
        activity.findViewById(R.id.P2).dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The name of the base currency shown above the list.
     */
    private static String header(ConvertActivity activity) {
        return ((TextView) activity.findViewById(R.id.S9)).getText().toString();
    }

    @Test
    public void typedAmountConvertsTheList() throws Exception {
        ConvertActivity activity = start().get();
        EditText amount = activity.findViewById(R.id.x3);

        // 2.5 × each rate: CHF 0.9891 × 2.5 = 2.47275 shown as 2.473, USD 1.087 × 2.5 = 2.7175
        // shown as 2.717.
        amount.setText("2,5"); // a decimal comma reads as a point
        assertEquals(Arrays.asList("CHF 2.473", "CZK 61.957", "GBP 2.138", "JPY 422.825", "USD 2.717"), rows(activity));
        amount.setText("."); // no number: 1
        // USD is the fifth row; 1 × 1.087.
        assertEquals("USD 1.087", rows(activity).get(4));
    }

    @Test
    public void tappedRowBecomesTheBaseAndTheValuesFollow() throws Exception {
        ConvertActivity activity = start().get();
        ((EditText) activity.findViewById(R.id.x3)).setText("2.5");

        // Row 4 is USD, the last of the list.
        row(activity, 4).performClick(); // USD
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its animation

        assertEquals("USD", header(activity));
        // Values are now 2.5 USD in each currency: CHF 2.5 × 0.9891 / 1.087 = 2.275, EUR 2.5 /
        // 1.087 = 2.300. EUR takes the place USD left.
        assertEquals(Arrays.asList("CHF 2.275", "CZK 56.999", "GBP 1.967", "JPY 388.983", "EUR 2.300"), rows(activity));
        assertEquals("USD", Prefs.getMainCurrency(context));
    }

    @Test
    public void searchedCurrencyKeepsItsFixedRateOnRefresh() throws Exception {
        ConvertActivity activity = start().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.Ka)).getMenu();
        // Opens the search bar through the same path as a tap on the menu item.
        activity.onOptionsItemSelected(menu.findItem(R.id.h0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.I9).getVisibility());
        ((SearchView) menu.findItem(R.id.q0).getActionView()).setQuery("yen", false);
        // "yen" matches only by name, so the default name search is on here.
        assertEquals(Arrays.asList("JPY 169.130"), rows(activity));

        // in search mode a tap opens the rate dialog: fix JPY at 150
        row(activity, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog opens on the current rate with eight decimals.
        assertEquals("169.13000000", ((EditText) dialog.findViewById(R.id.w3)).getText().toString());
        ((EditText) dialog.findViewById(R.id.w3)).setText("150");
        ((SwitchCompat) dialog.findViewById(R.id.v9)).setChecked(true);
        // With the lock switch on, the typed 150 becomes JPY's rate.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("JPY 150.000"), rows(activity));
        // and fixed anew at 140.5, typed with a decimal comma
        row(activity, 0).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.w3)).setText("140,5");
        // The switch stays on from the first time; the comma is read as a decimal point, giving
        // 140.5.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // pull to refresh: the served 169.13 does not replace the fixed rate
        RatesSourcesTest.pull(activity.findViewById(R.id.s9));
        LocalRates.await(() -> rows(activity).size() == 5); // the whole list again, JPY first as the filtered list was saved
        // The refreshed list keeps 140.5 for JPY, while the others keep the served rates.
        assertEquals(Arrays.asList("JPY 140.500", "CHF 0.989", "CZK 24.783", "GBP 0.855", "USD 1.087"), rows(activity));
        // The lock is stored in the database, not only shown.
        assertTrue(new DB(context).isLocked("JPY"));
    }

    @Test
    public void searchMatchesNamesOnlyWhileTheSettingIsOn() throws Exception {
        // The name search is turned off before the activity reads its settings.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(Prefs.showCurrencyNameInFilter, false).commit();
        ConvertActivity activity = start().get();
        Menu menu = ((Toolbar) activity.findViewById(R.id.Ka)).getMenu();
        activity.onOptionsItemSelected(menu.findItem(R.id.h0));
        SearchView search = (SearchView) menu.findItem(R.id.q0).getActionView();

        search.setQuery("yen", false);
        // By name alone nothing matches now.
        assertEquals(Arrays.asList(), rows(activity));
        search.setQuery("jp", false);
        // The code still matches.
        assertEquals(Arrays.asList("JPY 169.130"), rows(activity));
    }

    /**
     * A sideways swipe on CZK hides it, and the snackbar's Undo brings it back in its old place.
     */
    @Test
    public void swipedRowIsHiddenUntilUndone() throws Exception {
        ConvertActivity activity = start().get();
        List<TextView> snackbars = snackbars(activity);
        int width = row(activity, 0).getWidth();

        // Down at x 10 on the second row, then a short move, then 70 % of the width, then lift: a
        // swipe to the right.
        touch(activity, MotionEvent.ACTION_DOWN, 10, 1); // CZK
        touch(activity, MotionEvent.ACTION_MOVE, 60, 1);
        touch(activity, MotionEvent.ACTION_MOVE, width * 0.7f, 1);
        touch(activity, MotionEvent.ACTION_UP, width * 0.7f, 1);

        // CZK leaves the list and is hidden in the database too.
        assertEquals(Arrays.asList("CHF 0.989", "GBP 0.855", "JPY 169.130", "USD 1.087"), rows(activity));
        assertEquals("CZK hidden", snackbars.get(0).getText().toString());
        assertEquals(4, new DB(context).getVisibleCurrencies(context).size());

        ((View) snackbars.get(0).getParent()).findViewById(com.google.android.material.R.id.snackbar_action).performClick(); // Undo
        // Undo restores both the row and the stored visibility.
        assertEquals(Arrays.asList("CHF 0.989", "CZK 24.783", "GBP 0.855", "JPY 169.130", "USD 1.087"), rows(activity));
        assertEquals(5, new DB(context).getVisibleCurrencies(context).size());
    }

    /**
     * With copy on long press turned on, holding CHF copies its value, and dragging it moves the
     * row; the new order survives a restart.
     */
    @Test
    public void draggedRowKeepsItsPlaceAndItsValueIsCopied() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("long_click_currency_to_copy_value", true).commit();
        ActivityController<ConvertActivity> controller = start();
        ConvertActivity activity = controller.get();

        // CHF is the first row; the finger stays down 600 ms so it counts as a long press.
        touch(activity, MotionEvent.ACTION_DOWN, 50, 0); // CHF, held for the long press
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Twelve steps of a fifth of a row end 2.4 rows down, so CHF passes CZK and GBP.
        for (int step = 1; step <= 12; step++) { // down a fifth of a row at a time, past the middle of the third row
            touch(activity, MotionEvent.ACTION_MOVE, 50, step / 5f);
        }
        // Lifted 2.4 rows below the start, where CHF drops into the third place.
        touch(activity, MotionEvent.ACTION_UP, 50, 2.4f);

        // CHF now sits after CZK and GBP.
        List<String> moved = Arrays.asList("CZK 24.783", "GBP 0.855", "CHF 0.989", "JPY 169.130", "USD 1.087");
        assertEquals(moved, rows(activity));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The long press copied CHF's value as shown, 0.989.
        assertEquals("0.989", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied: 0.989", ShadowToast.getTextOfLatestToast());

        // Destroys the activity, so the order seen next must come from storage.
        controller.pause().stop().destroy();
        // start builds a fresh activity; it must show the moved order.
        assertEquals(moved, rows(start().get()));
    }

    @Test
    public void minimalKeypadTypesTheAmountAndLongPressOnDeleteClearsIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(Prefs.useMinimalKeyboardKey, true).commit();
        ConvertActivity activity = start().get();
        EditText amount = activity.findViewById(R.id.x3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.f6).getVisibility());

        // Typing 1 2 . 5 0 and deleting the 0 leaves 12.5.
        for (int key : new int[]{R.id.T0, R.id.U0, R.id.g1, R.id.X0, R.id.S0, R.id.c1}) { // 1 2 . 5 0 delete
            activity.findViewById(key).performClick();
        }
        assertEquals("12.5", amount.getText().toString());
        // 12.5 × 1.087 = 13.5875, shown as 13.587.
        assertEquals("USD 13.587", rows(activity).get(4));

        // A long press on delete empties the field.
        activity.findViewById(R.id.c1).performLongClick();
        assertEquals("", amount.getText().toString());
        // An empty amount counts as 1, so USD shows its rate.
        assertEquals("USD 1.087", rows(activity).get(4));
    }
}
