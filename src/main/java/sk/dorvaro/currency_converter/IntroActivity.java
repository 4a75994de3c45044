/*
 * Runs a three-page first-launch wizard whose middle page downloads exchange rates from up to
 * three sources in turn and keeps navigation locked until they are done. showPage sets the texts
 * from the page arrays and swaps in the page fragment; creating the middle page resets the
 * download state and disables both buttons. Each result comes back through onRatesDownloaded,
 * which lets handleRatesDownloaded start the next pending source or, when none is left, writes the
 * merged currencies to the database and unlocks navigation. onError sends the user back to page 0,
 * and leaving the last page marks the wizard finished and opens ConvertActivity.
 */
package sk.dorvaro.currency_converter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.fragment.IntroPage1Fragment;
import sk.dorvaro.currency_converter.fragment.IntroPage2Fragment;
import sk.dorvaro.currency_converter.fragment.IntroPage3Fragment;
import sk.dorvaro.currency_converter.fragment.ShowHideFragment;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.network.DownloaderFactory;

public class IntroActivity extends AppCompatActivity implements ExchangeRatesDownloadedListener {
    /**
     * The three arrays are indexed by page number and must stay the same length, because
     * PAGE_COUNT is taken from PAGE_TITLES. A -1 slot makes updatePageTexts hide that view, so
     * only page 0 shows a description.
     */
    private static final int[] PAGE_TITLES = new int[]{R.string.P1, R.string.N1, R.string.Q1};
    private static final int[] PAGE_DESCRIPTIONS = new int[]{R.string.K1, -1, -1};
    private static final int[] PAGE_DETAILS = new int[]{R.string.L1, R.string.M1, R.string.O1};

    /**
     * Static, so every instance in the process shares it, and it changes only through
     * setIntroDone. While it is false, entering page 1 forces the secondary source on and page 1's
     * detail names both sources.
     */
    private static boolean introDone = false;

    /**
     * Index into the page arrays, kept between 0 and PAGE_COUNT - 1 by the navigation methods.
     */
    int currentPage;
    TextView titleText, descriptionText, detailText;

    ImageButton backButton, nextButton;

    // 0 = primary source, 1 = secondary source, 2 = tertiary source
    private int downloadStep;
    /**
     * Holds 1 and/or 2, the extra sources to fetch after the primary one; initDownloadState fills
     * it and nothing changes it afterwards.
     */
    private List<Integer> pendingSteps;
    /**
     * Rates gathered across all download steps, where the first source to supply a code keeps it;
     * the whole list goes to the database when the chain ends.
     */
    private List<Currency> currencies;

    /**
     * Used while rates download, so the user cannot leave page 1 in the middle of the chain;
     * enableNavButtons undoes it on success or on error.
     */
    private void disableNavButtons() {
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.5F);
        backButton.setEnabled(false);
        backButton.setAlpha(0.5F);
    }

    private void enableNavButtons() {
        nextButton.setEnabled(true);
        nextButton.setAlpha(1F);
        backButton.setEnabled(true);
        backButton.setAlpha(1F);
    }

    /**
     * Page 1 has side effects: every time it is created, including on going back to it or on
     * onStart re-showing it, the download chain is reset and navigation stays locked until
     * onRatesDownloaded or onError runs.
     */
    private Fragment createPageFragment(int i) {
        switch (i) {
            case 0:
                return new IntroPage1Fragment();
            case 1:
                // Before the intro is marked done, the secondary source is switched on, so
                // initDownloadState then queues step 1.
                if (!isIntroDone())
                    Prefs.setUseSecondarySource(this, true);
                initDownloadState();
                disableNavButtons();
                return new IntroPage2Fragment();
            case 2:
                return new IntroPage3Fragment();
            default:
                return new Fragment();
        }
    }

    /**
     * Returns true when it has started another download, which tells onRatesDownloaded to wait
     * instead of saving. Example with only the secondary source on: pendingSteps is [1]. The
     * primary result is stored and step 1 starts, returning true. The secondary result is merged,
     * 2 is not pending, so it returns false and the data is saved.
     */
    private boolean handleRatesDownloaded(List<Currency> list, Currency baseCurrency) {
        int source;
        Currency convertedBase;
        // Each list is re-expressed relative to this entry through ConvertActivity.convertRate, so
        // rates from different sources can be merged into one list.
        Currency rateConverter = ConvertActivity.findUsdCurrency(list);
        switch (downloadStep) {
            case 0:
                // With more than one source, the primary list also goes through the conversion so
                // that all sources share one base. A single source is stored as it was delivered.
                if (Prefs.isUseSecondarySource(this) || Prefs.isTertiaryAndSecondaryEnabled(this)) {
                    convertedBase = ConvertActivity.convertRate(rateConverter, baseCurrency);
                    mergeCurrencies(list, rateConverter);
                    saveSelectedCurrency(convertedBase);
                } else {
                    currencies.addAll(list);
                    saveSelectedCurrency(baseCurrency);
                }
                // downloadStep is advanced before download is called, so the next callback lands
                // in the next case.
                if (pendingSteps.contains(1)) {
                    downloadStep = 1;
                    source = Prefs.getExchangeRatesSourceSecondary(this);
                    DownloaderFactory.createDownloader(this, source, this)
                            .download(source);
                    return true;
                }
                break;
            case 1:
                mergeCurrencies(list, rateConverter);
                if (pendingSteps.contains(2)) {
                    downloadStep = 2;
                    source = Prefs.getExchangeRatesSourceTertiary(this);
                    DownloaderFactory.createDownloader(this, source, this)
                            .download(source);
                    return true;
                }
                break;
            case 2:
                // Last step: after merging, control reaches return false and the caller saves the
                // result.
                mergeCurrencies(list, rateConverter);
        }
        return false;
    }

    public static boolean isIntroDone() {
        return introDone;
    }

    /**
     * Adds each downloaded rate, converted through currency, unless currencies already holds that
     * code, so earlier sources win on conflicts. When currency is null, the whole list is skipped.
     * The nested scan costs downloaded size times stored size.
     */
    private void mergeCurrencies(List<Currency> list, Currency currency) {
        if (currency == null) return;
        boolean found;
        for (Currency downloaded : list) {
            found = false;
            Currency convertedCurrency = ConvertActivity.convertRate(currency, downloaded);
            for (Currency existing : currencies) {
                if (convertedCurrency.getCode().equals(existing.getCode())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                currencies.add(convertedCurrency);
            }
        }
    }

    /**
     * Rebuilding currencies here means a repeated or retried download never mixes with an earlier
     * run.
     */
    private void initDownloadState() {
        downloadStep = 0;
        pendingSteps = new ArrayList<>();
        if (Prefs.isUseSecondarySource(this)) {
            pendingSteps.add(1);
        }
        if (Prefs.isTertiaryAndSecondaryEnabled(this)) {
            pendingSteps.add(2);
        }
        currencies = new ArrayList<>();
    }

    /**
     * Makes sure the stored main currency has a current rate. With no main currency saved (empty
     * string), the given currency becomes main. If the saved code is found in currencies, its rate
     * is saved: for example, main EUR with a stored EUR rate of 1.1 saves 1.1, and the given base
     * is appended if its code is new. If the saved code is missing, the given currency replaces it
     * and is added to the list.
     */
    private void saveSelectedCurrency(Currency currency) {
        String mainCurrency = Prefs.getMainCurrency(this);
        if (!"".equals(mainCurrency)) {
            boolean found = false;
            for (Currency existing : currencies) {
                if (mainCurrency.equals(existing.getCode())) {
                    Prefs.setMainRate(this, existing.getRate());
                    found = true;
                    break;
                }
            }
            if (!found) {
                Prefs.setMainCurrency(this, currency.getCode());
                Prefs.setMainRate(this, currency.getRate());
                currencies.add(currency);
            } else if (!mainCurrency.equals(currency.getCode())) {
                found = false;
                for (Currency existing : currencies) {
                    if (existing.getCode().equals(currency.getCode())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    currencies.add(currency);
                }
            }
        } else {
            Prefs.setMainCurrency(this, currency.getCode());
            Prefs.setMainRate(this, currency.getRate());
        }
    }

    private void updatePageTexts(int i) {
        if (PAGE_DESCRIPTIONS[i] != -1) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(PAGE_DESCRIPTIONS[i]);
        } else {
            descriptionText.setVisibility(View.GONE);
        }
        if (PAGE_DETAILS[i] != -1) {
            detailText.setVisibility(View.VISIBLE);
            // The M1 detail is a format string that takes the source names. The secondary name is
            // joined with " + " when that source is on or the intro is not yet done.
            if (PAGE_DETAILS[i] == R.string.M1) {
                String exchangeRatesSourceName = Prefs.getExchangeRatesSourceName(this, true);
                if (Prefs.isUseSecondarySource(this) || !isIntroDone())
                    exchangeRatesSourceName += " + " + Prefs.getExchangeRatesSourceSecondaryName(this, true);
                detailText.setText(getString(PAGE_DETAILS[i], exchangeRatesSourceName));
            } else {
                // The last page appends R.string.k0 to its detail text.
                detailText.setText(getString(PAGE_DETAILS[i]) + (i == 2 ? getString(R.string.k0) : ""));
            }
        } else {
            detailText.setVisibility(View.GONE);
        }
    }

    public static void setIntroDone(boolean b) {
        introDone = b;
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.Ka);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());
    }

    /**
     * Back is hidden on page 0; previousClick and onBackPressed also stop there.
     */
    private void showPage(int i) {
        titleText.setText(getString(PAGE_TITLES[i]));
        if (i == 0) {
            backButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
        }
        updatePageTexts(i);

        // commit throws IllegalStateException once the activity state has been saved. In that case
        // the activity is relaunched, and the new instance starts at page 0 because onCreate
        // resets currentPage.
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.c4, createPageFragment(i)).commit();
        } catch (IllegalStateException e) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
        }
    }

    @Override
    public void onRatesDownloaded(List<Currency> list, Currency baseCurrency) {
        // Another source is still downloading; the save below runs only after the last step.
        if (handleRatesDownloaded(list, baseCurrency)) {
            return;
        }
        DB db = new DB(this);
        // Existing rates are cleared before the merged list is synced, then the update time is
        // stored in epoch milliseconds.
        db.resetRates();
        db.syncCurrencies(currencies);
        Prefs.setLastUpdated(this, System.currentTimeMillis());

        enableNavButtons();
        try {
            // Replaces the fragment only if page 1 is still showing. commitAllowingStateLoss is
            // used because this callback can arrive after the state is saved. Any exception, such
            // as get(0) on an empty fragment list, is swallowed so a late result cannot crash the
            // activity.
            if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().get(0) != null && getSupportFragmentManager().getFragments().get(0) instanceof IntroPage2Fragment) {
                getSupportFragmentManager().beginTransaction().replace(R.id.c4, new ShowHideFragment()).commitAllowingStateLoss();}
        } catch (Exception ignore) {}
    }

    /**
     * On the last page, it marks the wizard finished so that onCreate skips it on later launches,
     * then opens ConvertActivity.
     */
    public void nextClick(View view) {
        if (currentPage < PAGE_COUNT - 1) {
            currentPage++;
        } else {
            Prefs.setWizardFinished(this, true);
            startActivity(new Intent(this, ConvertActivity.class));
            finish();
        }
        showPage(currentPage);
    }

    @Override
    public void onBackPressed() {
        // The activity is left only from page 0; on other pages, the back key steps back one page,
        // like previousClick.
        if (currentPage == 0) {
            super.onBackPressed();
        } else {
            currentPage--;
            showPage(currentPage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate for it to apply to the inflated views.
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        // A finished wizard goes straight to ConvertActivity without inflating this layout.
        if (Prefs.isWizardFinished(this)) {
            startActivity(new Intent(this, ConvertActivity.class));
            finish();
        } else {
            setContentView(R.layout.G);
            setUpToolbar();
            backButton = findViewById(R.id.m1);
            nextButton = findViewById(R.id.k1);
            titleText = findViewById(R.id.u7);
            descriptionText = findViewById(R.id.R9);
            detailText = findViewById(R.id.Q9);
            currentPage = 0;
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onError(String str) {
        // Shows the error after the R.string.p5 text, then returns to page 0 with navigation
        // unlocked, so moving to page 1 again retries the chain.
        Snackbar.make(findViewById(R.id.c8), getString(R.string.p5) + "\n" + str, Snackbar.LENGTH_LONG).show();
        currentPage = 0;
        enableNavButtons();
        showPage(currentPage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-showing the page on every start rebuilds its fragment; on page 1 this also resets the
        // download state.
        showPage(currentPage);
    }

    public void previousClick(View view) {
        if (currentPage > 0) {
            currentPage--;
        }
        showPage(currentPage);
    }

    /**
     * Declared after PAGE_TITLES, so static initialisation order guarantees the array already
     * exists; the value is 3.
     */
    private static final int PAGE_COUNT = PAGE_TITLES.length;
}
