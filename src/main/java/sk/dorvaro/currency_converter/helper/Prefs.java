/*
 * Wraps the app's default SharedPreferences in static getters and setters, so every caller reads
 * and writes one key-value store through this class. Some keys are readable names, while internal
 * state such as timestamps, first-run, reward and unlock flags lives under keys turned into SHA-1
 * hex digests when the class loads. Getters supply defaults, some taken from resources, and
 * several parse numbers that are stored as strings. Every setter writes with commit. The first-run
 * flag is shared by getRateLastAsked and getVoteAndroidCodeLastAsked, so on a fresh install the
 * order of those two calls matters.
 */
package sk.dorvaro.currency_converter.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import sk.dorvaro.currency_converter.R;

/**
 * Holds only static members and is never instantiated, since the constructor is private.
 */
public class Prefs {

    /**
     * Used as a prefix: removeWidgetRowSize appends the widget id, so widget 7 maps to the key
     * "widget_row_size7".
     */
    public static final String widgetRowSizeKey = "widget_row_size";
    public static final String widgetRowsKey = "widget_rows";
    public static final String autoUpdateKey = "auto_update";
    public static final String interstitialCountKey = "interstitial_count";
    public static final String useMinimalKeyboardKey = "use_minimal_keyboard";
    public static final String adTypeKey = "ad_type";
    private static final String prefsChartCurr1Key = "prefs_chart_curr1";
    private static final String prefsChartCurr2Key = "prefs_chart_curr2";
    private static final String prefsChartTimeKey = "prefs_chart_time";
    private static final String commercialBreakDontShowKey = "commercial_break_dont_show";
    /**
     * Holds the source id as a decimal string, which getExchangeRatesSource parses.
     */
    public static final String exchangeRatesSource = "exchange_rates_source";
    public static final String exchangeRatesSourceSecondary = "exchange_rates_source_secondary";
    public static final String useSecondarySourceKey = "use_secondary_source";
    public static final String useTertiarySource = "use_tertiary_source";
    public static final String exchangeRatesSourceTertiary = "exchange_rates_source_tertiary";

    public static final String flashDuringScanKey = "flash_during_scan";

    public static final String themeKey = "theme";
    private static final String longClickCurrencyToCopyValueKey = "long_click_currency_to_copy_value";

    /**
     * Holds an index string into the layout array that getListItemLayout chooses from.
     */
    public static final String listItemSize = "list_item_size";
    public static final String widgetFontSize = "widget_font_size";
    public static final String showCurrencyName = "show_currency_name";
    public static final String showCurrencyNameInFilter = "show_currency_name_in_filter";
    public static final String showCurrencySymbol = "show_currency_symbol";
    public static final String last2Decimals = "last_2_decimals";
    /**
     * Stored as a string and parsed by getDecimalPlaces.
     */
    public static final String decimalPlaces = "decimal_places";

    /**
     * Computed by sha1Key during class initialisation, so the stored key is a 40-character
     * uppercase hex string, not the readable name. Changing the input string moves the value to a
     * new key, and anything saved under the old key is no longer read.
     */
    private static final String lastUpdatedKey = sha1Key("prefs.last.updated");
    private static final String mainCurrencyKey = sha1Key("prefs.main.currency");
    private static final String mainRateKey = sha1Key("prefs.main.rate");
    private static final String wizardFinishedKey = sha1Key("wizard_finished");
    private static final String helpFinishedKey = sha1Key("help_finished");
    private static final String fullVersionEnabledKey = sha1Key("full_version_enabled");
    private static final String firstRunKey = sha1Key("first_run");

    private static final String rateLastAskedKey = sha1Key("rate_last_asked");
    private static final String rateNeverAskKey = sha1Key("rate_never_ask");

    private static final String lastInterstitialKey = sha1Key("prefs.last.interstitial");

    /**
     * Public, so callers can pass these hashed keys to putString directly.
     */
    public static final String exchangeRatesSourceNameKey = sha1Key("exchange_rates_source_name");
    public static final String exchangeRatesSourceSecondaryNameKey = sha1Key("exchange_rates_source_secondary_name");

    private static final String voteAndroidCodeNeverAskKey = sha1Key("vote_android_code_2017_never_ask");
    private static final String voteAndroidCodeLastAskedKey = sha1Key("vote_android_code_2017_last_asked");

    /**
     * The reward keys hold ints and default to 0 when read.
     */
    private static final String rewardUnlockedSourcesKey = sha1Key("reward_unlocked_sources");
    private static final String rewardUnlockedThemesKey = sha1Key("reward_unlocked_themes");

    private static final String rewardUnlockedChartsKey = sha1Key("reward_unlocked_charts");

    public static final int firstIndex = 0;
    public static final int unsetValue = -1;

    private Prefs() {
    }

    /**
     * Any exception is logged and the default 4 is returned. That covers a non-numeric string such
     * as "six", and the ClassCastException getString throws if the key holds a non-string value.
     */
    public static int getWidgetRows(Context context) {
        int r = 4;
        try {
            r = Integer.parseInt(getPrefs(context).getString(widgetRowsKey, "4"));
        } catch (Exception ex) {
            Log.e("converter_of_currencies", "getWidgetRows", ex);
        }
        return r;

    }

    public static boolean isLongClickCurrencyToCopyValue(Context context) {
        return getPrefs(context).getBoolean(longClickCurrencyToCopyValueKey, false);
    }

    public static boolean isCommercialBreakDontShow(Context context) {
        return getPrefs(context).getBoolean(commercialBreakDontShowKey, false);
    }

    /**
     * Defaults to true, so a fresh install counts as a first run until clearFirstRun writes false.
     * Within this class only getRateLastAsked clears it.
     */
    private static boolean isFirstRun(Context context) {
        return getPrefs(context).getBoolean(firstRunKey, true);
    }

    /**
     * Before setFullVersionEnabled stores true, the result comes from a boolean resource. No
     * method here writes false.
     */
    public static boolean isFullVersionEnabled(Context context) {
        return getPrefs(context).getBoolean(fullVersionEnabledKey, context.getResources().getBoolean(R.bool.g));
    }

    public static boolean isHelpFinished(Context context) {
        return getPrefs(context).getBoolean(helpFinishedKey, false);
    }

    public static boolean isLast2Decimals(Context context) {
        return getPrefs(context).getBoolean(last2Decimals, false);
    }

    public static boolean isUseMinimalKeyboard(Context context) {
        return getPrefs(context).getBoolean(useMinimalKeyboardKey, false);
    }

    public static boolean isRateNeverAsk(Context context) {
        return getPrefs(context).getBoolean(rateNeverAskKey, false);
    }

    public static boolean isVoteAndroidCodeNeverAsk(Context context) {
        return getPrefs(context).getBoolean(voteAndroidCodeNeverAskKey, false);
    }

    public static boolean isUseSecondarySource(Context context) {
        return getPrefs(context).getBoolean(useSecondarySourceKey, false);
    }

    /**
     * True only when both the tertiary and the secondary flags are set. The tertiary flag alone
     * gives false.
     */
    public static boolean isTertiaryAndSecondaryEnabled(Context context) {
        return getPrefs(context).getBoolean(useTertiarySource, false)
                && getPrefs(context).getBoolean(useSecondarySourceKey, false);
    }

    public static boolean isWizardFinished(Context context) {
        return getPrefs(context).getBoolean(wizardFinishedKey, false);
    }

    /**
     * Wraps instead of overflowing. A stored 2147483646 becomes 2147483647, which equals MAX_VALUE
     * and is reset to 0, so the stored count never reaches MAX_VALUE.
     */
    public static void incrementInterstitialCount(Context context) {
        int count = getInterstitialCount(context) + 1;
        if (count == Integer.MAX_VALUE) {
            count = 0;
        }
        edit(context).putInt(interstitialCountKey, count).commit();
    }

    /**
     * getAdFormat compares this value case-sensitively with "banner".
     */
    public static void setAdType(Context context, String value) {
        edit(context).putString(adTypeKey, value).commit();
    }

    public static void setPrefsChartCurr1(Context context, String value) {
        edit(context).putString(prefsChartCurr1Key, value).commit();
    }

    public static void setPrefsChartCurr2(Context context, String value) {
        edit(context).putString(prefsChartCurr2Key, value).commit();
    }

    public static void setPrefsChartTime(Context context, int value) {
        edit(context).putInt(prefsChartTimeKey, value).commit();
    }

    /**
     * One-way switch. No method here writes false back to this key.
     */
    public static void disableCommercialBreak(Context context) {
        edit(context).putBoolean(commercialBreakDontShowKey, true).commit();
    }

    /**
     * The value has to be a decimal integer string, because getExchangeRatesSource parses it
     * without catching errors.
     */
    public static void setExchangeRatesSource(Context context, String value) {
        edit(context).putString(exchangeRatesSource, value).commit();
    }

    /**
     * The name may end in a bracketed id, which getExchangeRatesSourceName cuts off when stripId
     * is true.
     */
    public static void setExchangeRatesSourceName(Context context, String name) {
        edit(context).putString(exchangeRatesSourceNameKey, name).commit();
    }

    public static void setExchangeRatesSourceSecondaryName(Context context, String name) {
        edit(context).putString(exchangeRatesSourceSecondaryNameKey, name).commit();
    }

    public static void setExchangeRatesSourceSecondary(Context context, String value) {
        edit(context).putString(exchangeRatesSourceSecondary, value).commit();
    }

    /**
     * Called only from getRateLastAsked's first-run branch.
     */
    private static void clearFirstRun(Context context) {
        edit(context).putBoolean(firstRunKey, false).commit();
    }

    public static void setFullVersionEnabled(Context context) {
        edit(context).putBoolean(fullVersionEnabledKey, true).commit();
    }

    public static void setHelpFinished(Context context, boolean value) {
        edit(context).putBoolean(helpFinishedKey, value).commit();
    }

    /**
     * Removes the per-widget entry built from the prefix plus the widget id.
     */
    public static void removeWidgetRowSize(Context context, int appWidgetId) {
        edit(context).remove(widgetRowSizeKey + appWidgetId).commit();
    }

    /**
     * Stores wall-clock epoch milliseconds. getLastInterstitialTime returns 0 until this has been
     * called.
     */
    public static void setLastInterstitialTime(Context context) {
        edit(context).putLong(lastInterstitialKey, System.currentTimeMillis()).commit();
    }

    /**
     * Only the exact string "banner" gives 200. Any other value, including the default
     * "interstitial" or "Banner" with a capital letter, gives 201.
     */
    public static int getAdFormat(Context context) {
        return "banner".equals(getPrefs(context).getString(adTypeKey, "interstitial"))
                ? 200
                : 201;
    }

    /**
     * shouldAutoUpdate subtracts this value from System.currentTimeMillis(), so it is compared as
     * epoch milliseconds.
     */
    public static void setLastUpdated(Context context, long datetime) {
        edit(context).putLong(lastUpdatedKey, datetime).commit();
    }

    /**
     * Defaults to "GBP", and getPrefsChartCurr2 defaults to "EUR", so the chart has a currency
     * pair before the user picks one.
     */
    public static String getPrefsChartCurr1(Context context) {
        return getPrefs(context).getString(prefsChartCurr1Key, "GBP");
    }

    public static void setListItemSize(Context context, String value) {
        edit(context).putString(listItemSize, value).commit();
    }

    public static String getPrefsChartCurr2(Context context) {
        return getPrefs(context).getString(prefsChartCurr2Key, "EUR");
    }

    public static void setMainCurrency(Context context, String value) {
        edit(context).putString(mainCurrencyKey, value).commit();
    }

    public static int getPrefsChartTime(Context context) {
        return getPrefs(context).getInt(prefsChartTimeKey, 0);
    }

    /**
     * The rate is kept as a string. getMainRate returns "1" when it is unset.
     */
    public static void setMainRate(Context context, String value) {
        edit(context).putString(mainRateKey, value).commit();
    }

    /**
     * Same fallback scheme as getWidgetRows, with a default of 3 decimal places.
     */
    public static int getDecimalPlaces(Context context) {
        int r = 3;
        try {
            r = Integer.parseInt(getPrefs(context).getString(decimalPlaces, "3"));
        } catch (Exception ex) {
            Log.e("converter_of_currencies", "getDecimalPlaces", ex);
        }
        return r;
    }

    public static void setRateNeverAsk(Context context) {
        edit(context).putBoolean(rateNeverAskKey, true).commit();
    }

    /**
     * Each call returns a new Editor on the default store. The setters chain one change and then
     * commit, which writes synchronously on the calling thread; its boolean result is ignored.
     */
    private static SharedPreferences.Editor edit(Context context) {
        return getPrefs(context).edit();
    }

    public static void setVoteAndroidCodeNeverAsk(Context context) {
        edit(context).putBoolean(voteAndroidCodeNeverAskKey, true).commit();
    }

    /**
     * Unlike the widget getters, parse errors reach the caller here: a stored "abc" throws
     * NumberFormatException. An unset key parses the default "300".
     */
    public static int getExchangeRatesSource(Context context) {
        return Integer.parseInt(getPrefs(context).getString(exchangeRatesSource, "300"));
    }

    public static void setRateLastAsked(Context context) {
        edit(context).putLong(rateLastAskedKey, System.currentTimeMillis()).commit();
    }

    /**
     * With stripId true, everything from the first '[' onward is removed and the space before it
     * is kept, so "Name [12]" becomes "Name ". With no bracket, or with stripId false, the name is
     * returned whole. The default comes from a string resource.
     */
    public static String getExchangeRatesSourceName(Context context, boolean stripId) {
        String name = getPrefs(context).getString(exchangeRatesSourceNameKey, context.getString(R.string.b1));
        return stripId && name.contains("[") ? name.substring(0, name.indexOf("[")) : name;
    }

    public static void setUseSecondarySource(Context context, boolean value) {
        edit(context).putBoolean(useSecondarySourceKey, value).commit();
    }

    public static int getExchangeRatesSourceSecondary(Context context) {
        return Integer.parseInt(getPrefs(context).getString(exchangeRatesSourceSecondary, "322"));
    }

    public static void setRewardUnlockedSources(Context context, int timestamp) {
        edit(context).putInt(rewardUnlockedSourcesKey, timestamp).commit();
    }

    /**
     * Strips the id the same way as getExchangeRatesSourceName, but also checks for null before
     * calling contains.
     */
    public static String getExchangeRatesSourceSecondaryName(Context context, boolean stripId) {
        String name = getPrefs(context).getString(exchangeRatesSourceSecondaryNameKey, "FloatRates.com [148]");
        return stripId && null != name && name.contains("[") ? name.substring(0, name.indexOf("[")) : name;
    }

    /**
     * Generic write for any key, including the public plain and hashed keys above.
     */
    public static void putString(Context context, String key, String value) {
        edit(context).putString(key, value).commit();
    }

    /**
     * Parsed without a catch, like the primary and secondary ids, and defaults to 313.
     */
    public static int getExchangeRatesSourceTertiary(Context context) {
        return Integer.parseInt(getPrefs(context).getString(exchangeRatesSourceTertiary, "313"));
    }

    public static void setTheme(Context context, String value) {
        edit(context).putString(themeKey, value).commit();
    }

    /**
     * Read by incrementInterstitialCount, so the count starts from 0 when unset.
     */
    public static int getInterstitialCount(Context context) {
        return getPrefs(context).getInt(interstitialCountKey, 0);
    }

    public static void setRewardUnlockedThemes(Context context, int timestamp) {
        edit(context).putInt(rewardUnlockedThemesKey, timestamp).commit();
    }

    public static long getLastInterstitialTime(Context context) {
        return getPrefs(context).getLong(lastInterstitialKey, 0);
    }

    public static void setVoteAndroidCodeLastAsked(Context context) {
        edit(context).putLong(voteAndroidCodeLastAskedKey, System.currentTimeMillis()).commit();
    }

    /**
     * 0 when never set, which makes shouldAutoUpdate see a very large elapsed time.
     */
    public static long getLastUpdated(Context context) {
        return getPrefs(context).getLong(lastUpdatedKey, 0);
    }

    public static void setWizardFinished(Context context, boolean finished) {
        edit(context).putBoolean(wizardFinishedKey, finished).commit();
    }

    /**
     * Turns the stored index string into one of three layout resources.
     */
    public static int getListItemLayout(Context context) {
        int[] listItemLayouts = {R.layout.y0, R.layout.w0, R.layout.x0};
        String currenttLayoutStr = getPrefs(context).getString(Prefs.listItemSize, "1");
        int result;
        try {
            // Both a non-numeric string and an index outside 0..2 throw here. The catch falls back
            // to index 1, the same entry the default "1" selects, so "5" also gives
            // listItemLayouts[1].
            result = listItemLayouts[Integer.parseInt(currenttLayoutStr)];
        } catch (Exception e) {
            result = listItemLayouts[1];
        }
        return result;
    }

    // Preference keys stored as the uppercase hex SHA-1 digest of their name
    public static String sha1Key(String key) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            // internal error
            e.printStackTrace();
        }
        mDigest.reset();
        byte[] result = mDigest.digest(key.getBytes());
        // SHA-1 gives 20 bytes, so the width is 40. BigInteger(1, ...) reads the bytes as a
        // positive number, and zero-padding keeps leading zero bytes: a first byte of 0x0A gives
        // "0A..." rather than "A...". The same input always gives the same key, so stored values
        // are found again on later runs.
        return String.format("%0" + (result.length * 2) + "X", new BigInteger(1, result));
    }

    public static String getMainCurrency(Context context) {
        return getPrefs(context).getString(mainCurrencyKey, "");
    }

    /**
     * Returns true only if Build.DEVICE, lowercased, equals an entry of the fixed list exactly.
     * Prefixes do not count, so "heroltexx" matches only because it is listed itself.
     */
    public static boolean isKnownDevice() {

        boolean result = false;

        String cn = Build.DEVICE;

        // A null or blank codename returns false before the list is built.
        if (null == cn || "".equals(cn.trim())) {
            return false;
        }

        // Lowercasing lets a reported "HEROLTE" match the entry "herolte".
        cn = cn.toLowerCase();

        // Some entries appear twice. This has no effect, because the scan stops at the first
        // match.
        String[] deviceCodenames = {
                "j7elte",
                "hero2lte",
                "zeroflte",
                "herolte",
                "j7xelte",
                "zerolte",
                "on7xelte",
                "a5xelte",
                "a3xelte",
                "j7e3g",
                "a5y17lte",
                "zerofltevzw",
                "s5neolte",
                "on5xelte",
                "noblelte",
                "zenlte",
                "j7eltetmo",
                "zerofltespr",
                "nobleltevzw",
                "zeroflteatt",
                "a3y17lte",
                "zerofltetmo",
                "marinelteatt",
                "j7eltemtr",
                "j3popeltemtr",
                "nobleltetmo",
                "heroltebmc",
                "a7y17lte",
                "zerofltebmc",
                "a7xelte",
                "nobleltespr",
                "s5neoltecan",
                "noblelteatt",
                "zeroltetmo",
                "zeroltevzw",
                "zerolteatt",
                "j5y17lte",
                "zenltevzw",
                "zenltetmo",
                "hero2ltebmc",
                "j7y17lte",
                "j3popeltetmo",
                "zenlteatt",
                "zeroltespr",
                "a5y17ltecan",
                "zeroltebmc",
                "j7popeltemtr",
                "zeroflteusc",
                "zerofltemtr",
                "zerofltetfnvzw",
                "j3popelteatt",
                "j7popeltetmo",
                "zenltespr",
                "gtaxlwifi",
                "j3y17lte",
                "nobleltebmc",
                "zeroflteaio",
                "j7velte",
                "a8xelte",
                "noblelteusc",
                "zerofltechn",
                "j7popelteatt",
                "j7xeltecmcc",
                "zeroltechn",
                "gtaxllte",
                "xcover4lte",
                "j3popelteaio",
                "noblelteskt",
                "nobleltehk",
                "on7elte",
                "zeroflteskt",
                "zerolteusc",
                "nobleltelgt",
                "gvlteatt",
                "nobleltektt",
                "zeroflteacg",
                "a7xeltextc",
                "zerofltektt",
                "j7xlte",
                "herolteskt",
                "zerofltelra",
                "zenltebmc",
                "j7popelteaio",
                "hero2lteskt",
                "zerofltelgt",
                "zerolteskt",
                "j5y17ltedx",
                "a5xeltextc",
                "heroltektt",
                "noblelteacg",
                "j3popeltetfntmo",
                "zerolteacg",
                "heroltelgt",
                "zeroltektt",
                "hero2ltektt",
                "zeroltelra",
                "zenlteusc",
                "hero2ltelgt",
                "nobleltelra",
                "zeroltelgt",
                "j3popelteue",
                "j7xeltektt",
                "dream2lte",
                "a3xeltekx",
                "a8xelteskt",
                "a7xeltektt",
                "dreamlte",
                "a5y17lteskt",
                "j7popelteue",
                "gtanotexllte",
                "zenlteskt",
                "matisse10wifikx",
                "a7xelteskt",
                "a5y17ltektt",
                "a7xeltelgt",
                "gtanotexlwifikx",
                "a5xelteskt",
                "a5y17ltelgt",
                "gracelte",
                "zenltektt",
                "xcover4ltecan",
                "a5xeltektt",
                "on7xelteskt",
                "gracerlteskt",
                "on7xeltelgt",
                "zerofltexx",
                "zenltelgt",
                "a5xeltelgt",
                "on7xeltektt",
                "gvwifiue",
                "dreamlteks",
                "gracerltektt",
                "a7xeltecmcc",
                "a5xeltecmcc",
                "gvltevzw",
                "gracerltelgt",
                "j5y17ltektt",
                "j7popelteskt",
                "zenltechn",
                "nobleltechn",
                "j5y17ltelgt",
                "a7y17lteskt",
                "j5y17lteskt",
                "j7y17ltektt",
                "gracelteskt",
                "dream2qltesq",
                "gtaxlltekx",
                "gvlte",
                "dream2qltechn",
                "hero2ltexx",
                "graceqltechn",
                "gtesveltevzw",
                "heroltexx",
                "j3y17ltelgt",
                "gtanotexlltekx",
                "graceltektt",
                "nobleltedcm",
                "graceltelgt",
                "j7popeltetfntmo",
                "zeroltexx",
                "zenltekx",
                "dream2qltecan",
                "zerofltectc",
                "j5y17ltextc",
                "nobleltejv",
                "graceltexx",
                "zerofltedcm",
                "graceqltetmo",
                "shamu",
                "dream2lteks",
                "zeroltesbm",
                "j700lte",
                "gvltexsp",
                "f5121",
                "gts210vewifi",
                "a9xltechn",
                "so-02j",
                "f5321",
                "gts28vewifi",
                "zerofltexx-user",
                "gts210velte",
                "asus_a001",
                "cph1611",
                "kate",
                "pb2pro",
                "f5122",
                "asus_t00j",
                "hweva",
                "hwvns-q",
                "hwvie",
                "hwvns-h",
                "hwdig-l8940",
                "hwrne",
                "hwmha",
                "hwwas-h",
                "hwfrd",
                "hwvtr",
                "hwbac",
                "hwbln-h",
                "hwbeethoven",
                "f5121",
                "hwpra-h",
                "hwstf",
                "a5y17lte"
        };

        for (String deviceCodename : deviceCodenames) {
            // Each entry is lowercased again, so a mixed-case entry would still match.
            String codeName = deviceCodename.toLowerCase();
            if (codeName.equals(cn)) {
                result = true;
                break;
            }
        }

        return result;
    }

    public static String getMainRate(Context context) {
        return getPrefs(context).getString(mainRateKey, "1");
    }

    public static boolean isShowCurrencyName(Context context) {
        return getPrefs(context).getBoolean(showCurrencyName, true);
    }

    /**
     * Every accessor goes through PreferenceManager's default store. Keys written by androidx
     * preference screens that use the default store are therefore read here under the same names.
     */
    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isShowCurrencyNameInFilter(Context context) {
        return getPrefs(context).getBoolean(showCurrencyNameInFilter, true);
    }

    /**
     * Has side effects on a first run: it clears the first-run flag, stores the current time as
     * the last-asked time and returns that time. Later calls read the stored time, which is 0 if
     * setRateLastAsked was never called.
     */
    public static long getRateLastAsked(Context context) {
        if (isFirstRun(context)) {
            clearFirstRun(context);
            setRateLastAsked(context);
            return System.currentTimeMillis();
        } else {
            return getPrefs(context).getLong(rateLastAskedKey, 0);
        }
    }

    public static boolean isShowCurrencySymbol(Context context) {
        return getPrefs(context).getBoolean(showCurrencySymbol, false);
    }

    public static int getRewardUnlockedSources(Context context) {
        return getPrefs(context).getInt(rewardUnlockedSourcesKey, 0);
    }

    /**
     * Decides whether the elapsed time since getLastUpdated has reached the interval chosen in the
     * auto-update setting, which defaults to "once_per_day".
     */
    public static boolean shouldAutoUpdate(Context context) {
        long lastUpdated = getLastUpdated(context);
        String autoUpdateVal = getPrefs(context).getString(autoUpdateKey, "once_per_day");
        int millis;
        // "update_manually" always returns false, however old the data is.
        if (autoUpdateVal.equals("update_manually")) {
            return false;
        } else {
            if (autoUpdateVal.equals("once_per_day")) {
                // 86,400,000 ms. The largest interval, 604,800,000 ms for seven days, still fits
                // in an int.
                millis = 86400 * 1000;
            } else if (autoUpdateVal.equals("once_per_2_days")) {
                millis = 172800 * 1000;
            } else if (autoUpdateVal.equals("once_per_7_days")) {
                millis = 604800 * 1000;
            } else {
                // Any unrecognised setting value returns true, so an update is done on every
                // check.
                return true;
            }
        }
        // For example, with once_per_day and the last update 90,000,000 ms ago, 90,000,000 >=
        // 86,400,000 gives true. A lastUpdated of 0 (never set) passes every interval.
        return System.currentTimeMillis() - lastUpdated >= millis;
    }

    /**
     * Maps the stored theme name to a style by exact, case-sensitive match. The default name comes
     * from a string resource, and any name not listed falls through to the same style as "dark".
     */
    public static int getThemeStyle(Context context) {
        String theme = getPrefs(context).getString(Prefs.themeKey, context.getString(R.string.s4));
        if (theme.equals("dark")) {
            return R.style.i;
        } else if (theme.equals("light")) {
            return R.style.r;
        } else if (theme.equals("light_bg")) {
            return R.style.t;
        } else if (theme.equals("light_violet")) {
            return R.style.w;
        } else if (theme.equals("light_autumn")) {
            return R.style.s;
        } else if (theme.equals("light_ob")) {
            return R.style.v;
        } else if (theme.equals("light_mono")) {
            return R.style.u;
        } else if (theme.equals("dark_bg")) {
            return R.style.m;
        } else if (theme.equals("dark_violet")) {
            return R.style.q;
        } else if (theme.equals("dark_autumn")) {
            return R.style.k;
        } else if (theme.equals("dark_bb")) {
            return R.style.o;
        } else if (theme.equals("dark_mono")) {
            return R.style.n;
        } else if (theme.equals("dark_amoled")) {
            return R.style.j;
        } else if (theme.equals("light_xmas")) {
            return R.style.x;
        } else if (theme.equals("dark_red")) {
            return R.style.p;
        } else if (theme.equals("dark_blue")) {
            return R.style.l;
        }
        return R.style.i;
    }

    public static boolean isFlashDuringScan(Context context) {
        return getPrefs(context).getBoolean(Prefs.flashDuringScanKey, false);
    }

    /**
     * Same key and default as getThemeStyle, but returns the raw name instead of a style.
     */
    public static String getThemeName(Context context) {
        return getPrefs(context).getString(Prefs.themeKey, context.getString(R.string.s4));
    }

    public static int getRewardUnlockedThemes(Context context) {
        return getPrefs(context).getInt(rewardUnlockedThemesKey, 0);
    }

    /**
     * Checks the first-run flag but does not clear it, so the result depends on call order. On a
     * first launch, while getRateLastAsked has not yet run, each call stores and returns the
     * current time. Once the flag is cleared, it reads the stored value, which is 0 if this method
     * never stored one.
     */
    public static long getVoteAndroidCodeLastAsked(Context context) {
        if (isFirstRun(context)) {
            setVoteAndroidCodeLastAsked(context);
            return System.currentTimeMillis();
        } else {
            return getPrefs(context).getLong(voteAndroidCodeLastAskedKey, 0);
        }
    }

    /**
     * Same fallback scheme as getWidgetRows, with a default of 1.
     */
    public static int getWidgetFontSize(Context context) {
        int r = 1;
        try {
            r = Integer.parseInt(getPrefs(context).getString(widgetFontSize, "1"));
        } catch (Exception ex) {
            Log.e("converter_of_currencies", "getWidgetFontSize", ex);
        }
        return r;
    }
}
