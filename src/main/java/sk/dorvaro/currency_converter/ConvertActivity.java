/*
 * Runs the main converter screen. It loads exchange rates, either by downloading them from up to
 * three sources in turn or by reading the stored set, and shows them in a list that can be
 * reordered and filtered against a base currency. The amount comes from a text field, an optional
 * on-screen keypad, a calculator screen or a price scan. A download starts in loadRates, which
 * resets the queue state, and each source reports back through onRatesDownloaded or onError.
 * startNextDownload merges each result into the shared currencies list and decides whether another
 * source follows; when the chain ends, the list is written to the database, the base is rebuilt
 * from preferences and a fresh adapter is installed.
 */
package sk.dorvaro.currency_converter;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sk.dorvaro.currency_converter.adapter.CurrenciesAdapter;
import sk.dorvaro.currency_converter.api.ExchangeRatesDownloadedListener;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.dialog.AboutDialog;
import sk.dorvaro.currency_converter.drag.SimpleItemTouchHelperCallback;
import sk.dorvaro.currency_converter.fragment.SettingsFragment;
import sk.dorvaro.currency_converter.helper.AdsManager;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;
import sk.dorvaro.currency_converter.network.DownloaderFactory;
import sk.dorvaro.currency_converter.ocr.OcrCaptureActivity;
import sk.dorvaro.currency_converter.text_watcher.NumberParserFromInput;
import sk.dorvaro.currency_converter.text_watcher.TextChangedListener;

public class ConvertActivity extends AppCompatActivity implements TextChangedListener, ExchangeRatesDownloadedListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code for the price scanner; onActivityResult matches it before parsing the scanned
     * text.
     */
    private static final int SCAN_REQUEST_CODE = 9003;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_EXTENDED = 2;

    /**
     * Request code for the calculator screen; CALC_RESULT_EXTRA carries the current amount text
     * there and the computed result back.
     */
    private static final int CALCULATOR_REQUEST_CODE = 123;
    public static final String CALC_RESULT_EXTRA = "calc.result";
    /**
     * Static, so the tutorial position outlives this activity instance for as long as the process
     * lives; showNextTutorialStep sets it back to the start after the last step.
     */
    private static int tutorialStep = 0;
    /**
     * Which source of the download chain is being handled: 0 for the primary, 1 for the secondary,
     * 2 for the tertiary. initDownloadQueue resets it to 0.
     */
    private int downloadStage;
    /**
     * Holds 1 and/or 2 for the extra sources enabled in preferences; startNextDownload reads it to
     * decide whether to start another stage.
     */
    private List<Integer> pendingSources;
    /**
     * Rates merged from every source of the current download chain. initDownloadQueue replaces it
     * with an empty list, and reloadCurrencies writes it to the database.
     */
    private List<Currency> currencies;

    protected SwipeRefreshLayout swipeRefreshLayout;
    private CurrenciesAdapter currenciesAdapter;
    RecyclerView recyclerView;
    View contentView;
    ImageView currencyImage;
    TextView currencyCodeView;
    EditText amountInput;
    ProgressBar progressBar;
    LinearLayout mainLayout;
    NavigationView navigationView;

    /**
     * Built from the stored main code and rate by updateBaseCurrency, not taken from the list
     * itself.
     */
    Currency currentCurrency;
    Currency targetCurrency;
    /**
     * Currency whose move is deferred until commitPendingCurrency writes it at pendingPosition.
     */
    Currency pendingCurrency;
    /**
     * Starts at 1 in onCreate and is replaced by onAmountChanged and by calculator or scan results
     * in onActivityResult.
     */
    BigDecimal amount;
    int scrollPosition;
    int pendingPosition;
    private ItemTouchHelper itemTouchHelper;
    private SimpleItemTouchHelperCallback touchCallback;
    private DB database;
    /**
     * Set by toggleSearch and hideSearch; onCreateOptionsMenu reads it to choose the search icon
     * and the title.
     */
    private boolean searchMode = false;
    private int accentColor;
    private Drawable iconDrawable;
    private AdsManager adsManager;
    /**
     * View that the tutorial animates next; showNextTutorialStep replaces it each time an
     * animation ends.
     */
    int animatedViewId = R.id.q4;

    private void toggleSearch() {
        searchMode = !searchMode;

        if (searchMode) {
            findViewById(R.id.I9).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.I9).setVisibility(View.GONE);
        }

        // invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which swaps the
        // search icon and the title to match the new mode.
        invalidateOptionsMenu();
    }

    private void reloadCurrencies() {
        // The list is stored first, so updateBaseCurrency reads the lock flag from the freshly
        // synced table. The timestamp is written last; onRatesDownloaded calls updateTitle again
        // afterwards so the new time is shown.
        final List<Currency> currencyList = storeCurrencies(currencies);
        updateBaseCurrency();
        setCurrencies(currencyList);
        Prefs.setLastUpdated(this, System.currentTimeMillis());
    }

    private List<Currency> storeCurrencies(final List<Currency> currencies) {
        // A download that yields zero or one currency leaves the stored rates untouched; only a
        // list of at least two resets the rates and syncs the table. Either way the visible rows
        // are read back from the database, so the caller gets the stored order and visibility
        // rather than the downloaded list.
        if (currencies != null && currencies.size() > 1) {
            database.resetRates();
            database.syncCurrencies(currencies);
        }

        return database.getVisibleCurrencies(this);
    }

    private void addUnitSuffixes() {
        // Runs once from onCreate. Each TextView under this container gets " (unit)" appended, so
        // a second call would append the suffix again.
        List<View> viewList = Utils.getAllViews(findViewById(R.id.u4));
        String unit = getString(R.string.y1);

        for (View v : viewList) {
            if (v instanceof TextView) {
                TextView textView = ((TextView) v);
                textView.setText(textView.getText().toString() + " (" + unit + ")");
            }
        }
    }

    // Re-expresses the rate of currencyB relative to currencyA
    public static Currency convertRate(Currency currencyA, Currency currencyB) {
        try {
            // Divides B's rate by A's rate to 19 decimal places, then rounds to 9 places for the
            // stored string. For example, A "1.25" and B "160" give 128, stored as
            // "128.000000000". Any failure, such as a zero rate in A (ArithmeticException) or a
            // null A, makes the catch return B unchanged.
            BigDecimal rate = new BigDecimal(currencyB.getRate())
                    .divide(new BigDecimal(currencyA.getRate()), 19, BigDecimal.ROUND_HALF_DOWN);

            return new Currency(
                    currencyB.getCode(),
                    currencyB.getName(),
                    rate.setScale(9, BigDecimal.ROUND_HALF_DOWN).toPlainString(),
                    currencyB.getOrder(),
                    currencyB.isShow(),
                    currencyB.isLock()
            );
        } catch (Exception e) {
            Log.e("converter_of_currencies", "Unable to adjust the currency", e);
            return currencyB;
        }
    }

    private void showResetDialog() {
        List<Currency> currencyList = database.getAvailableCurrencies();

        // Shown only when the store holds fewer than two currencies, in any of the paths that call
        // this. Reset clears the wizard-finished flag, deletes Currencies.db and restarts at
        // IntroActivity. This activity is finished so the user cannot navigate back to it with no
        // data.
        if (currencyList == null || currencyList.size() < 2) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.X2)
                    .setMessage(R.string.Y2)
                    .setPositiveButton(R.string.Z2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Prefs.setWizardFinished(ConvertActivity.this, false);
                            Log.d("converter_of_currencies", "deletion success: " +
                                    deleteDatabase("Currencies.db"));
                            startActivity(new Intent(ConvertActivity.this, IntroActivity.class));
                            finish();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setNeutralButton(R.string.U2,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // Opens this app's details page in the system settings.
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // Request code 101 is not matched in onActivityResult, so its result
                            // is passed on to the superclass.
                            startActivityForResult(intent, 101);
                        }
                    }).setCancelable(false).create().show();
        }
    }

    private void hideSearch() {
        searchMode = false;
        findViewById(R.id.I9).setVisibility(View.GONE);
        invalidateOptionsMenu();
    }

    private void loadRates(boolean force) {
        // Leaves search mode before the list is reloaded, hiding the search bar and refreshing the
        // menu.
        hideSearch();

        // A download needs a network and either the auto-update preference or a forced call from
        // pull-to-refresh; otherwise the stored rates are shown.
        if (Utils.isNetworkAvailable(this) && (Prefs.shouldAutoUpdate(this) || force)) {
            progressBar.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);

            int source = Prefs.getExchangeRatesSource(this);
            // Must run before download, because the first callback expects downloadStage 0 and an
            // empty currencies list.
            initDownloadQueue();

            DownloaderFactory.createDownloader(this, source, this).download(source);
        } else {
            // updateBaseCurrency is skipped while no main code is stored.
            if (!"".equals(Prefs.getMainCurrency(this))) {
                updateBaseCurrency();
            }

            setCurrencies(database.getVisibleCurrencies(this));
            // When nothing is downloaded, this is where a store with fewer than two currencies
            // leads to the reset dialog.
            showResetDialog();
        }
    }

    /**
     * Linear search that ignores case on the code. It returns the first match, or null when no
     * entry is USD; mergeRates treats null as nothing to merge.
     */
    public static Currency findUsdCurrency(final List<Currency> currencies) {
        Currency usd = null;

        for (Currency currency : currencies) {
            if ("USD".equalsIgnoreCase(currency.getCode())) {
                usd = currency;
                break;
            }
        }

        return usd;
    }

    private void updateMenu(Menu menu) {
        // Hides this drawer item once the full version is enabled; nothing here shows it again.
        MenuItem downgrade = menu.findItem(R.id.b6);

        if (Prefs.isFullVersionEnabled(this)) {
            downgrade.setVisible(false);
        }
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.b0), getResources().getColor(R.color.c0));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current on-screen order is saved before the forced reload. storeCurrencies
                // rereads the list from the table, and unsaved drag changes would otherwise be lost.
                database.updateOrders(((CurrenciesAdapter) recyclerView.getAdapter()).getFilteredCurrencies());
                loadRates(true);
            }
        });
    }

    private boolean startNextDownload(List<Currency> currencies, Currency currency) {
        // USD is looked up in this source's own list, so each source is rebased against its own
        // USD entry.
        Currency usd = findUsdCurrency(currencies);

        if (downloadStage == 0) {
            // With any extra source enabled, every source is normalised to USD so that rates from
            // different bases can share one list. For example, a source reporting base EUR at rate
            // 1 with USD at 1.1 gives a rebased EUR of 0.909090909, and USD itself becomes 1.
            if (Prefs.isUseSecondarySource(this) || Prefs.isTertiaryAndSecondaryEnabled(this)) {
                Currency base = convertRate(usd, currency);
                mergeRates(currencies, usd);

                boolean found = false;

                for (Currency currencyB : currencies) {
                    if (currencyB.getCode().equalsIgnoreCase(base.getCode())) {
                        found = true;
                        break;
                    }
                }

                // The rebased base is saved only if its code is in the merged list. When the
                // source has no USD entry, convertRate returns the base unchanged, mergeRates adds
                // nothing, and the base is not saved.
                if (found) {
                    saveSelectedCurrency(base);
                }
            } else {
                // With a single source, rates stay in that source's own base and the reported base
                // is used as it is.
                this.currencies.addAll(currencies);
                saveSelectedCurrency(currency);
            }


            // Stage 2 is reached only from stage 1, so the tertiary source starts only after a
            // secondary one. Returning true tells onRatesDownloaded that another callback will
            // follow.
            if (pendingSources.contains(1)) {
                downloadStage = 1;
                int source = Prefs.getExchangeRatesSourceSecondary(this);
                DownloaderFactory.createDownloader(this, source, this).download(source);
                return true;
            }
        } else if (downloadStage == 1) {
            // Later sources only add codes not already present, so for a duplicate code the
            // earlier source's rate is kept.
            mergeRates(currencies, usd);

            if (pendingSources.contains(2)) {
                downloadStage = 2;
                int source = Prefs.getExchangeRatesSourceTertiary(this);
                DownloaderFactory.createDownloader(this, source, this).download(source);
                return true;
            }
        } else if (downloadStage == 2) {
            mergeRates(currencies, usd);
        }

        // false ends the chain; onRatesDownloaded then stores and shows the merged list.
        return false;
    }

    private void mergeRates(List<Currency> currencies, Currency usdCurrency) {
        // Without a USD entry the source cannot be rebased, so none of its rates are merged.
        if (usdCurrency == null) {
            return;
        }

        Currency adjustedCurrency;

        // Each incoming rate is rebased to USD and appended only when its code is not yet in the
        // merged list. This check is case-sensitive, unlike findUsdCurrency.
        for (Currency currencyB : currencies) {
            adjustedCurrency = convertRate(usdCurrency, currencyB);

            boolean found = false;

            for (Currency currencyA : this.currencies) {
                if (adjustedCurrency.getCode().equals(currencyA.getCode())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.currencies.add(adjustedCurrency);
            }
        }
    }

    private void initDownloadQueue() {
        // Called at the start of each download. State from an earlier chain, including its merged
        // rates, is dropped here.
        downloadStage = 0;
        pendingSources = new ArrayList<>();

        if (Prefs.isUseSecondarySource(this)) {
            // The values 1 and 2 match the downloadStage values that startNextDownload moves to.
            pendingSources.add(1);
        }

        if (Prefs.isTertiaryAndSecondaryEnabled(this)) {
            pendingSources.add(2);
        }

        currencies = new ArrayList<>();
    }

    private void setCurrencies(final List<Currency> currencies) {
        // A null list, as onError can pass, keeps the current adapter; the refresh spinner is
        // still stopped and the title refreshed.
        if (currencies != null) {
            currenciesAdapter = new CurrenciesAdapter(this, currencies);
            recyclerView.setAdapter(currenciesAdapter);

            // The touch helper is attached only once. Later adapters are handed to the existing
            // callback, so drag and swipe handling is not attached a second time.
            if (touchCallback == null) {
                touchCallback = new SimpleItemTouchHelperCallback(currenciesAdapter, accentColor, iconDrawable);
                itemTouchHelper = new ItemTouchHelper(touchCallback);
                itemTouchHelper.attachToRecyclerView(recyclerView);
            } else {
                touchCallback.setAdapter(currenciesAdapter);
            }
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        updateTitle();
    }

    private void updateTitle() {
        long date = Prefs.getLastUpdated(this);

        // 0 means no update time has been stored; otherwise the time is shown as a date and a time
        // in the device's formats.
        if (date != 0) {
            Date currentDate = new Date(date);
            String dateString = (DateFormat.getDateFormat(this)).format(currentDate);
            String timeString = (DateFormat.getTimeFormat(this)).format(currentDate);
            setTitle(dateString + " " + timeString);
        } else {
            setTitle(R.string.H);
        }
    }

    /**
     * Receives whichever currency the downloader reported as its base,
     * possibly rebased. It is also the fallback whenever no base code is stored or the stored code
     * is absent from the list.
     */
    private void saveSelectedCurrency(Currency baseCurrency) {
        String code = Prefs.getMainCurrency(this);

        // A stored main code that is found in the merged list stays the main currency, and its
        // rate is refreshed unless that currency is locked in the database.
        if (!"".equals(code)) {
            boolean saved = false;

            for (Currency currency : currencies) {
                if (code.equals(currency.getCode())) {
                    saved = true;

                    if (!database.isLocked(currency.getCode())) {
                        Prefs.setMainRate(this, currency.getRate());
                    }

                    break;
                }
            }

            // If the stored code is not in the list, the reported base replaces it as the main
            // currency and is added to the list.
            if (!saved) {
                Prefs.setMainCurrency(this, baseCurrency.getCode());
                Prefs.setMainRate(this, baseCurrency.getRate());
                currencies.add(baseCurrency);
            } else if (!code.equals(baseCurrency.getCode())) {
                boolean found = false;

                for (Currency currency : currencies) {
                    if (currency.getCode().equals(baseCurrency.getCode())) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    currencies.add(baseCurrency);
                }
            }
        } else {
            // With no main code stored yet, the reported base becomes the main currency together
            // with its rate.
            Prefs.setMainCurrency(this, baseCurrency.getCode());
            Prefs.setMainRate(this, baseCurrency.getRate());
        }
    }

    // On-screen keypad buttons are forwarded to the amount field as key events
    View.OnClickListener keypadClickListener = new View.OnClickListener() {
        // Holds the most recently mapped key code; it starts as Enter.
        int keyCode = KeyEvent.KEYCODE_ENTER;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.S0:
                    keyCode = KeyEvent.KEYCODE_0;
                    break;
                case R.id.T0:
                    keyCode = KeyEvent.KEYCODE_1;
                    break;
                case R.id.U0:
                    keyCode = KeyEvent.KEYCODE_2;
                    break;
                case R.id.V0:
                    keyCode = KeyEvent.KEYCODE_3;
                    break;
                case R.id.W0:
                    keyCode = KeyEvent.KEYCODE_4;
                    break;
                case R.id.X0:
                    keyCode = KeyEvent.KEYCODE_5;
                    break;
                case R.id.Y0:
                    keyCode = KeyEvent.KEYCODE_6;
                    break;
                case R.id.Z0:
                    keyCode = KeyEvent.KEYCODE_7;
                    break;
                case R.id.a1:
                    keyCode = KeyEvent.KEYCODE_8;
                    break;
                case R.id.b1:
                    keyCode = KeyEvent.KEYCODE_9;
                    break;
                case R.id.g1:
                    keyCode = KeyEvent.KEYCODE_PERIOD;
                    break;
                case R.id.c1:
                    keyCode = KeyEvent.KEYCODE_DEL;
                    break;
                default:
                    break;
            }

            // A down event and an up event are sent, as for a hardware key, so the field handles
            // the digit, point or delete itself, and its text watcher sees the change.
            EditText input = findViewById(R.id.x3);
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    };

    private void setupKeypadListeners() {
        findViewById(R.id.S0).setOnClickListener(keypadClickListener);
        findViewById(R.id.T0).setOnClickListener(keypadClickListener);
        findViewById(R.id.U0).setOnClickListener(keypadClickListener);
        findViewById(R.id.V0).setOnClickListener(keypadClickListener);
        findViewById(R.id.W0).setOnClickListener(keypadClickListener);
        findViewById(R.id.X0).setOnClickListener(keypadClickListener);
        findViewById(R.id.Y0).setOnClickListener(keypadClickListener);
        findViewById(R.id.Z0).setOnClickListener(keypadClickListener);
        findViewById(R.id.a1).setOnClickListener(keypadClickListener);
        findViewById(R.id.b1).setOnClickListener(keypadClickListener);
        findViewById(R.id.g1).setOnClickListener(keypadClickListener);
        findViewById(R.id.c1).setOnClickListener(keypadClickListener);
        // A long press on delete clears the whole field; returning false leaves the event
        // unconsumed.
        findViewById(R.id.c1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((EditText) findViewById(R.id.x3)).setText("");
                return false;
            }
        });
    }

    private void setupInputMode() {
        if (Prefs.isUseMinimalKeyboard(this)) {
            setupKeypadListeners();
            // The system keyboard is kept hidden, and TYPE_NULL keeps it from opening on focus.
            // The raw text type and selectability keep a cursor in the field for the keypad's key
            // events.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
            EditText input = findViewById(R.id.x3);
            input.setInputType(InputType.TYPE_NULL);
            input.setRawInputType(InputType.TYPE_CLASS_TEXT);
            input.setTextIsSelectable(true);
            findViewById(R.id.f6).setVisibility(View.VISIBLE);
            ImageButton backspace = findViewById(R.id.c1);

            if (backspace != null && backspace.getDrawable() != null) {
                int tintColor = Utils.resolveThemeColor(this, android.R.attr.textColorPrimary);

                // setTint exists from API 21; older versions wrap the drawable with
                // DrawableCompat, tint it and unwrap it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    backspace.getDrawable().setTint(tintColor);
                } else {
                    Drawable d = DrawableCompat.wrap(backspace.getDrawable());
                    DrawableCompat.setTint(d, tintColor);
                    backspace.setImageDrawable(DrawableCompat.unwrap(d));
                }
            }
        } else {
            findViewById(R.id.f6).setVisibility(View.GONE);

            // The branch above changes the field's input type and nothing here restores it. After
            // the setting is turned off, the activity is therefore restarted once with a freshly
            // inflated layout; the flag is cleared first so the new instance does not restart
            // again.
            if (SettingsFragment.minimalKeyboardChanged) {
                SettingsFragment.minimalKeyboardChanged = false;
                finish();
                startActivity(new Intent(this, ConvertActivity.class));
            }
        }
    }

    private void setupDrawer() {
        final Toolbar toolbar = findViewById(R.id.Ka);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.c8);
        // The toggle links the drawer to the toolbar's navigation button; syncState sets the icon
        // to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.L2, R.string.K2);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.U9))
                .setText(Utils.getAppVersion(this));
    }

    private void bindViews() {
        swipeRefreshLayout = findViewById(R.id.s9);
        recyclerView = findViewById(R.id.P2);
        contentView = findViewById(R.id.c8);
        currencyImage = findViewById(R.id.d5);
        currencyCodeView = findViewById(R.id.S9);
        amountInput = findViewById(R.id.x3);
        progressBar = findViewById(R.id.L7);
        mainLayout = findViewById(R.id.D2);
        navigationView = findViewById(R.id.Z6);
    }

    private void showAbout() {
        AboutDialog.show(this);
    }

    private void loadAds() {
        adsManager.loadBanner();
    }

    private void startTutorial() {
        Utils.sendFirebaseEvent(this, "tutorial_begin", null);
        // The touch listener returns false, so touches are not consumed and taps on the overlay
        // still reach the click listener that advances the tutorial.
        findViewById(R.id.u4).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        findViewById(R.id.u4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextTutorialStep();
            }
        });
        // The first step is shown at once; each later step follows a tap on the overlay.
        showNextTutorialStep();
    }

    private void maybeOfferTutorial() {
        if (!Prefs.isHelpFinished(this)) {
            // Cancelling counts as finished, so the offer is not repeated. OK starts the tutorial
            // and leaves the flag for its last step to set.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.l1)
                    .setMessage(R.string.k1)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startTutorial();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Prefs.setHelpFinished(ConvertActivity.this, true);
                }
            }).setCancelable(false).create().show();
        }
    }

    private void showAds() {
        adsManager.maybeShowAd(this);
    }

    private void showNextTutorialStep() {
        // Every LinearLayout under the overlay is hidden before each step; the view for the step
        // is made visible again when the animation ends.
        List<View> hideViews = Utils.getAllViews(findViewById(R.id.u4));

        for (View view : hideViews) {
            if (view instanceof LinearLayout) {
                view.setVisibility(View.GONE);
            }
        }

        findViewById(R.id.u4).setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.I);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view just animated belongs to the previous step. When its animation ends,
                // the view for tutorialStep is picked and shown, and then the step advances. Step
                // 6 ends the tutorial: it marks help as finished, hides the overlay and sets the
                // step to -1, which the increment below turns into 0 for the next run.
                switch (tutorialStep) {
                    case 0:
                        animatedViewId = R.id.q4;
                        break;
                    case 1:
                        animatedViewId = R.id.w4;
                        break;
                    case 2:
                        animatedViewId = R.id.v4;
                        break;
                    case 3:
                        animatedViewId = R.id.r4;
                        break;
                    case 4:
                        animatedViewId = R.id.s4;
                        break;
                    case 5:
                        animatedViewId = R.id.t4;
                        break;
                    case 6:
                        animatedViewId = R.id.S9;
                        Prefs.setHelpFinished(ConvertActivity.this, true);
                        findViewById(R.id.u4).setVisibility(View.GONE);
                        tutorialStep = -1;
                        break;
                    default:
                        break;
                }

                findViewById(animatedViewId).setVisibility(View.VISIBLE);
                tutorialStep++;
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Animates the current view; in a new instance this is the initial value of
        // animatedViewId.
        findViewById(animatedViewId).startAnimation(animation);
    }

    private void confirmReset() {
        // Performs the same reset as showResetDialog, but it is offered from the drawer whatever
        // the number of stored currencies.
        new AlertDialog.Builder(this)
                .setTitle(R.string.R5)
                .setMessage(R.string.W4)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Prefs.setWizardFinished(ConvertActivity.this, false);
                        Log.d("converter_of_currencies", "deletion success: " +
                                deleteDatabase("Currencies.db"));
                        startActivity(new Intent(ConvertActivity.this, IntroActivity.class));
                        finish();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setCancelable(false).create().show();
    }

    public void saveCurrencyPosition(Currency currency, int position) {
        // Makes the given currency the main one, storing its code and current rate, and moves its
        // row to the given position in the database.
        Prefs.setMainCurrency(this, currency.getCode());
        Prefs.setMainRate(this, currency.getRate());
        database.moveCurrency(currency.getCode(), position);
    }

    public void savePositionOf(String code, int position) {
        // Moves a row without changing the main currency.
        database.moveCurrency(code, position);
    }

    @Override
    public void onAmountChanged(BigDecimal amount) {
        this.amount = amount;

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void selectTargetCurrency(Currency newTarget) {
        targetCurrency = newTarget;
        // The new target is marked as shown in the database, whereas setTargetCurrency marks its
        // currency hidden. The list then returns to the saved scroll position.
        database.showCurrency(targetCurrency.getCode());
        recyclerView.scrollToPosition(scrollPosition);
        notifyWidget();
    }

    public void notifyWidget() {
        // The explicit component limits the broadcast to the widget's receiver in this app.
        final Intent intent = new Intent("sk.dorvaro.currency_converter.ACTION_UPDATE_WIDGET");
        intent.setComponent(new ComponentName(this, CurrencyConverterWidget.class));
        getApplicationContext().sendBroadcast(intent);
    }

    public void commitPendingCurrency() {
        // Does nothing when no move is pending.
        if (pendingCurrency != null) {
            database.moveCurrency(pendingCurrency.getCode(), pendingPosition);
            pendingCurrency = null;
            // 900 is also the order that updateBaseCurrency gives the base currency.
            pendingPosition = 900;
            notifyWidget();
        }
    }

    public Currency getCurrentCurrency() {
        return currentCurrency;
    }

    public Currency getTargetCurrency() {
        return targetCurrency;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.N6:
                Utils.sendFirebaseEvent(this, "show_charts", null);
                startActivity(new Intent(this, ChartsActivity.class));
                break;
            case R.id.O6:
                // The help flag is cleared first, so the tutorial can run again from the drawer.
                Prefs.setHelpFinished(this, false);
                startTutorial();
                break;
            case R.id.P6:
                showAbout();
                break;
            case R.id.R6:
                Utils.sendFirebaseEvent(this, "email", null);
                Utils.sendFeedbackEmail(this);
                break;
            case R.id.T6:
                Utils.sendFirebaseEvent(this, "show_youtube", null);
                Utils.openUrl(this, getString(R.string.K5));
                break;
            case R.id.Q6:
                Utils.sendFirebaseEvent(this, "facebook", null);
                Utils.openUrl(this, getString(R.string.H5));
                break;
            case R.id.S6:
                Utils.sendFirebaseEvent(this, "more_apps", null);
                Utils.openWebsite(this);
                break;
            case R.id.a7:
                Utils.sendFirebaseEvent(this, "show_currencies", null);
                startActivity(new Intent(this, ShowHideCurrenciesActivity.class));
                break;
            case R.id.X6:
                Utils.sendFirebaseEvent(this, "show_settings", null);
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.Y6:
                Utils.sendFirebaseEvent(this, "share", null);
                Utils.shareText(this, getString(R.string.H), Utils.getAppTitle(this));
                break;
            case R.id.U6:
                Utils.sendFirebaseEvent(this, "rate", null);
                Utils.openUrl(this, Utils.getAppTitle(this));
                break;
            case R.id.V6:
                confirmReset();
                break;
            case R.id.W6:
                // The scanner opens only after the user confirms; its result arrives in
                // onActivityResult under SCAN_REQUEST_CODE.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.k5)
                        .setMessage(R.string.l5)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Utils.sendFirebaseEvent(ConvertActivity.this, "price_scanner", null);
                                Intent intent = new Intent(ConvertActivity.this, OcrCaptureActivity.class);
                                intent.putExtra("AutoFocus", true);
                                intent.putExtra("UseFlash", Prefs.isFlashDuringScan(ConvertActivity.this));
                                startActivityForResult(intent, SCAN_REQUEST_CODE);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                break;
            case R.id.M6:
                Utils.sendFirebaseEvent(this, "inapp_screen", null);
                startActivity(new Intent(this, PurchaseActivity.class));
                break;
            default:
                break;
        }

        // The drawer closes after any item. Returning true marks the item as handled, so the
        // drawer shows it as selected.
        DrawerLayout drawer = findViewById(R.id.c8);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean isSearchMode() {
        return searchMode;
    }

    @Override
    public void onRatesDownloaded(final List<Currency> currencies, Currency currency) {
        // Each source reports here. While startNextDownload has started another source, the rest
        // of this method waits for that source's callback.
        if (startNextDownload(currencies, currency)) {
            return;
        }

        // Runs once per chain: the merged list is stored and shown, the content replaces the
        // spinner, the widget is updated and the reset check follows.
        showAds();
        reloadCurrencies();
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        updateTitle();
        notifyWidget();
        showResetDialog();
    }

    public void updateBaseCurrency() {
        boolean locked = database.isLocked(Prefs.getMainCurrency(this));
        // Built from preferences with an empty name and order 900. The lock flag comes from the
        // database, so this must run after the rates are stored.
        currentCurrency = new Currency(Prefs.getMainCurrency(this), "", Prefs.getMainRate(this), 900, true, locked);
        currencyImage.setImageResource(Utils.getFlagResource(this, currentCurrency.getCode()));
        currencyCodeView.setText(currentCurrency.getCode().toUpperCase());
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.G);
        currencyImage.startAnimation(animation);
    }

    public void setPendingCurrency(Currency currency) {
        pendingCurrency = currency;
    }

    public void setPendingPosition(int position) {
        this.pendingPosition = position;
    }

    public void setTargetCurrency(Currency currency) {
        this.targetCurrency = currency;
        database.hideCurrency(currency.getCode());
    }

    public void setScrollPosition(int position) {
        this.scrollPosition = position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    String scanResult = data.getStringExtra("String");
                    StringBuilder digits = new StringBuilder();

                    // Only digits and the point are kept from the scanned text. An empty result makes
                    // the BigDecimal constructor throw, and the scanned text is then shown in the
                    // error snackbar.
                    for (char c : scanResult.toCharArray()) {
                        if (Character.isDigit(c) || '.' == c) {
                            digits.append(c);
                        }
                    }

                    try {
                        String number = digits.toString();

                        // Treat the last two digits as the fractional part
                        if (Prefs.isLast2Decimals(this) && number.length() > 2) {
                            // For example, a scanned "12,50 EUR" keeps "1250", which becomes
                            // "12.50"; without the preference it stays 1250.
                            number = number.substring(0, number.length() - 2) + "." +
                                    number.substring(number.length() - 2);
                        }

                        amount = new BigDecimal(number);
                        // Setting the text also triggers the field's text watcher.
                        amountInput.setText(amount.toPlainString());
                    } catch (NumberFormatException ex) {
                        Snackbar.make(contentView,
                                getString(R.string.D5, scanResult), Snackbar.LENGTH_LONG
                        ).show();
                    }
                } else {
                    Snackbar.make(contentView,
                            R.string.E5, Snackbar.LENGTH_LONG
                    ).show();
                }
            }
        } else if (requestCode == CALCULATOR_REQUEST_CODE) {
            // Any parse failure, including a missing extra, shows the error snackbar. On success
            // the cursor is placed after the last digit.
            if (resultCode == CommonStatusCodes.SUCCESS && data != null) {
                String result = data.getStringExtra(CALC_RESULT_EXTRA);

                try {
                    amount = new BigDecimal(result);
                    amountInput.setText(amount.toPlainString());
                    amountInput.setSelection(amount.toPlainString().length());
                } catch (Exception ex) {
                    Snackbar.make(contentView, R.string.E5, Snackbar.LENGTH_LONG).show();
                }
            }
        } else {
            // Other request codes, such as 101 from the app settings page, go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        // The theme is set before super.onCreate and setContentView, so the inflated views use it.
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(bundle);
        setContentView(R.layout.E);

        bindViews();
        // The accent colour and the icon are resolved once and passed to the touch callback when
        // setCurrencies first creates it.
        accentColor = Utils.resolveThemeColor(this, R.attr.Q3);
        iconDrawable = AppCompatResources.getDrawable(this, R.drawable.r8);

        setupDrawer();
        addUnitSuffixes();

        // The database is created before setupSwipeRefresh, whose refresh listener writes to it,
        // and before onStart loads rates.
        database = new DB(this);
        findViewById(R.id.e1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sendFirebaseEvent(ConvertActivity.this, "calculator", null);

                Intent intent = new Intent(ConvertActivity.this, CalculatorActivity.class);
                // The current amount text goes to the calculator under the same key its result
                // comes back with.
                intent.putExtra(CALC_RESULT_EXTRA, amountInput.getText().toString());
                startActivityForResult(intent, CALCULATOR_REQUEST_CODE);
            }
        });
        amountInput.addTextChangedListener(new NumberParserFromInput(this));

        if (amount == null) {
            // A fresh instance starts with an amount of 1.
            amount = BigDecimal.ONE;
        }

        setupSwipeRefresh();
        maybeOfferTutorial();
        Utils.showRatePrompt(this);
        Utils.showPollPrompt(this);
        // Created here, so it exists before onStart calls loadAds.
        adsManager = new AdsManager(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.d, menu);

        final MenuItem searchItem = menu.findItem(R.id.q0);
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Every change to the query filters the list; before an adapter exists, typing has no
        // effect. Returning false keeps the default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                if (currenciesAdapter != null) {
                    if (query != null) {
                        currenciesAdapter.filter(query);
                    }
                }

                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // The menu is rebuilt after each invalidateOptionsMenu. Search mode shows its own icon and
        // title; otherwise the last-update title returns.
        if (searchMode) {
            menu.findItem(R.id.h0).setIcon(R.drawable.y7);
            setTitle(R.string.S0);
        } else {
            menu.findItem(R.id.h0).setIcon(R.drawable.D7);
            updateTitle();
        }

        return true;
    }

    @Override
    public void onError(final String error) {
        // A failure after earlier stages have filled the list still keeps those rates. An empty or
        // null list leaves the screen on whatever was loaded before, and the spinner stops.
        if (currencies != null && currencies.size() > 0) {
            reloadCurrencies();
        } else {
            setCurrencies(null);
        }

        // The downloader's error text is shown as it is, and the content replaces the spinner in
        // either case.
        Snackbar.make(contentView, error, Snackbar.LENGTH_LONG).show();
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.h0) {
            // Toggles search mode and still passes the item on to the superclass.
            toggleSearch();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saves the on-screen order whenever the screen is left. The order comes from the
        // adapter's filtered list, and onPause runs before onStop clears any search filter.
        if (recyclerView != null && recyclerView.getAdapter() != null && database != null) {
            database.updateOrders(((CurrenciesAdapter) recyclerView.getAdapter()).getFilteredCurrencies());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The widget is refreshed every time the screen resumes.
        notifyWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every return to the foreground refreshes the drawer menu and reloads rates, downloading
        // only when auto-update is on. It also loads the banner and reapplies the input mode,
        // which may restart the activity.
        updateMenu(navigationView.getMenu());
        loadRates(false);
        loadAds();
        setupInputMode();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (currenciesAdapter != null) {
            // Clears the filter and leaves search mode once the screen is hidden, so it reopens
            // unfiltered; this runs after onPause has saved the order.
            currenciesAdapter.filter("");

            if (searchMode) {
                toggleSearch();
            }
        }
    }
}
