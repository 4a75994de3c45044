/*
 * Opens the show/hide screen over four currencies stored against EUR, toggles cells and menu
 * items, and then reads the codes back from that screen and from a newly built converter. codes()
 * waits for the list to settle, lists the visible cells, and marks dimmed cells with "-". The
 * converter's expected lists never include EUR, the main currency, so they are one code shorter
 * than the screen's list.
 */
package sk.dorvaro.currency_converter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

@RunWith(RobolectricTestRunner.class)
public class ShowHideTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ShowHideCurrenciesActivity screen;

    /** Stored rates against EUR (no update due), and the show/hide screen open. */
    @Before
    public void openScreen() {
        Prefs.setWizardFinished(context, true);
        Prefs.setHelpFinished(context, true);
        Prefs.setMainCurrency(context, "EUR");
        Prefs.setMainRate(context, "1");
        // A last-updated time of now keeps the converters that the tests build from downloading.
        Prefs.setLastUpdated(context, System.currentTimeMillis());
        new DB(context).syncCurrencies(Arrays.asList(new Currency("EUR", "", "1", 0, true, false),
                new Currency("USD", "", "1.2", 0, true, false), new Currency("GBP", "", "0.8", 0, true, false),
                new Currency("CZK", "", "25", 0, true, false)));
        screen = Robolectric.buildActivity(ShowHideCurrenciesActivity.class).setup().get();
    }

    @Test
    public void hidingACurrencyDropsItFromTheConverterAndShowingBringsItBack() {
        // Cells appear in alphabetical order of code, whatever order they were stored in.
        assertEquals("CZK EUR GBP USD", codes(screen));
        // A tap dims USD, and a converter built afterwards leaves it out; a second tap restores it
        // in both places.
        cell("USD").performClick();
        assertEquals("CZK EUR GBP -USD", codes(screen));
        assertEquals("CZK GBP", codes(Robolectric.buildActivity(ConvertActivity.class).setup().get()));
        cell("USD").performClick();
        assertEquals("CZK EUR GBP USD", codes(screen));
        assertEquals("CZK GBP USD", codes(Robolectric.buildActivity(ConvertActivity.class).setup().get()));
    }

    @Test
    public void menuSearchesTheCellsAndShowsOrHidesAll() {
        Menu menu = ((Toolbar) screen.findViewById(R.id.Ka)).getMenu();
        SearchView search = (SearchView) menu.findItem(R.id.q0).getActionView();
        // Only GBP's cell answers to this query; clearing the query brings all four cells back.
        search.setQuery("pound", false);
        assertEquals("GBP", codes(screen));
        search.setQuery("", false);
        assertEquals("CZK EUR GBP USD", codes(screen));

        // Item i0 dims every cell, and the converter then lists nothing; item s0 shows them all
        // again.
        menu.performIdentifierAction(R.id.i0, 0);
        assertEquals("-CZK -EUR -GBP -USD", codes(screen));
        assertEquals("", codes(Robolectric.buildActivity(ConvertActivity.class).setup().get()));
        menu.performIdentifierAction(R.id.s0, 0);
        assertEquals("CZK EUR GBP USD", codes(screen));
        assertEquals("CZK GBP USD", codes(Robolectric.buildActivity(ConvertActivity.class).setup().get()));
    }

    /** The currency codes the screen's list shows once done moving, a dimmed (hidden) cell marked with "-". */
    private String codes(Activity activity) {
        // One second of looper time lets the list finish moving before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder codes = new StringBuilder();
        for (View view : Utils.getAllViews(activity.findViewById(android.R.id.content))) {
            // isShown skips cells that the search filtered out, while dimmed cells still count.
            if (view.getId() == R.id.text_title && view.isShown()) {
                // An alpha below 1 on the clickable cell is how a hidden currency appears.
                codes.append(codes.length() > 0 ? " " : "").append(cellOf(view).getAlpha() < 1 ? "-" : "")
                        .append(((TextView) view).getText());
            }
        }
        return codes.toString();
    }

    private View cell(String code) {
        for (View view : Utils.getAllViews(screen.findViewById(android.R.id.content))) {
            if (view.getId() == R.id.text_title && code.contentEquals(((TextView) view).getText())) {
                return cellOf(view);
            }
        }
        return null;
    }

    /** The clickable cell around a cell's text. */
    private View cellOf(View view) {
        // There is no null check: the text is assumed to sit inside an ancestor with a click
        // listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
