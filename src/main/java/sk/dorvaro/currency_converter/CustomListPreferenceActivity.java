/*
 * Lets the user pick one option from a radio list for one of four preferences, chosen by the
 * launching intent's action: the primary, secondary or tertiary exchange-rate source, or the
 * theme. loadOptionsFromIntent sets the parallel value and label arrays and the preference key,
 * and finds the label of the stored value. populateRadioButtons then builds the list with that
 * label checked. Checking another button writes that option's value under the key through the
 * group listener. After a rewarded ad is dismissed an unlock counter rises and the list is
 * rebuilt; on stop, a changed primary source resets the stored rates.
 */
package sk.dorvaro.currency_converter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.AdsManager;
import sk.dorvaro.currency_converter.helper.OnShowRewardedAdListener;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

public class CustomListPreferenceActivity extends AppCompatActivity implements OnShowRewardedAdListener {
    /**
     * The intent action picks which preference the list edits; any other action finishes the
     * activity.
     */
    private static final String ACTION_PRIMARY = "sk.dorvaro.currency_converter.ListPreferenceActivityPrimary";
    private static final String ACTION_SECONDARY = "sk.dorvaro.currency_converter.ListPreferenceActivitySecondary";
    private static final String ACTION_TERTIARY = "sk.dorvaro.currency_converter.ListPreferenceActivityTertiary";
    private static final String ACTION_THEME = "sk.dorvaro.currency_converter.ListPreferenceActivityTheme";
    /**
     * Parallel arrays: each button's tag is its index into both.
     */
    private String[] optionValues;
    private String[] optionLabels;
    /**
     * Preference key written on selection. It also decides which unlock counter onAdDismissed
     * raises.
     */
    private String sourceKey;
    private AdsManager adsManager;
    /**
     * Primary source id captured in onCreate and compared in onStop.
     */
    private int initialSourceId;
    private int selectedIndex = 0;

    private void populateRadioButtons(RadioGroup group, String selection) {
        // Old buttons are removed so that a rebuild after an ad does not add them twice.
        group.removeAllViews();
        boolean found = false;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int index = 0; index < optionLabels.length; index++) {
            RadioButton button = (RadioButton) inflater.inflate(R.layout.u0, null);
            group.addView(button);
            button.setText(optionLabels[index]);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            button.setTag(index);
            // Matching is by label, not value. This check happens before the listener is attached,
            // so nothing is written.
            if (optionLabels[index].equals(selection)) {
                button.setChecked(true);
                selectedIndex = index;
                found = true;
            }
        }
        group.setOnCheckedChangeListener(radioChangeListener);
        // With no match, the first button is checked after the listener is attached, so this
        // fallback writes optionValues[0] to the preference at once.
        if (!found) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
    }

    private String lookupOptionLabel(int sourceId) {
        // Array j holds source ids as text and array i holds the labels at the same index. An id
        // with no entry returns "", which populateRadioButtons treats as no match.
        String[] sourceValues = getResources().getStringArray(R.array.j);
        for (int index = 0; index < sourceValues.length; index++) {
            if (sourceValues[index].equals(String.valueOf(sourceId))) {
                return getResources().getStringArray(R.array.i)[index];
            }
        }
        return "";
    }

    private void loadOptionsFromIntent() {
        String selected = "";
        if (getIntent() != null && getIntent().getAction() != null) {
            if (getIntent().getAction().equals(ACTION_PRIMARY)) {
                setOptionSource(R.array.j, R.array.i, "exchange_rates_source");
                selected = lookupOptionLabel(Prefs.getExchangeRatesSource(this));
                setTitle(R.string.h4);
            } else if (getIntent().getAction().equals(ACTION_SECONDARY)) {
                setOptionSource(R.array.j, R.array.i, "exchange_rates_source_secondary");
                selected = lookupOptionLabel(Prefs.getExchangeRatesSourceSecondary(this));
                setTitle(R.string.p4);
            } else if (getIntent().getAction().equals(ACTION_TERTIARY)) {
                setOptionSource(R.array.j, R.array.i, "exchange_rates_source_tertiary");
                selected = lookupOptionLabel(Prefs.getExchangeRatesSourceTertiary(this));
                setTitle(R.string.q4);
            } else if (getIntent().getAction().equals(ACTION_THEME)) {
                setOptionSource(R.array.n, R.array.m, "theme");
                selected = Utils.getLocalizedValue(this, R.array.n, R.array.m, Prefs.getThemeName(this), false);
                setTitle(R.string.r4);
            } else {
                finish();
            }
        } else {
            finish();
        }
        populateRadioButtons(findViewById(R.id.N7), selected);
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.Ka));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setOptionSource(int valuesRes, int labelsRes, String key) {
        optionValues = getResources().getStringArray(valuesRes);
        optionLabels = getResources().getStringArray(labelsRes);
        sourceKey = key;
    }

    RadioGroup.OnCheckedChangeListener radioChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // RadioGroup reports -1 when the check is cleared, and that case is ignored.
            if (checkedId >= 0) {
                RadioButton button = group.findViewById(checkedId);
                if (button == null) {
                    return;
                }
                // The tag is the Integer index set in populateRadioButtons, read back through its
                // text.
                Prefs.putString(CustomListPreferenceActivity.this, sourceKey, optionValues[Integer.parseInt(button.getTag().toString())]);
                selectedIndex = Integer.parseInt(button.getTag().toString());
                // The wizard shows the sources by their stored names.
                if (sourceKey.equals("exchange_rates_source")) {
                    Prefs.setExchangeRatesSourceName(CustomListPreferenceActivity.this, optionLabels[selectedIndex]);
                } else if (sourceKey.equals("exchange_rates_source_secondary")) {
                    Prefs.setExchangeRatesSourceSecondaryName(CustomListPreferenceActivity.this, optionLabels[selectedIndex]);
                }
            }
        }
    };

    @Override
    public void onAdDismissed() {
        // The three source keys share one unlock counter and the theme has its own; each dismissal
        // adds one.
        if (sourceKey.equals("exchange_rates_source") || sourceKey.equals("exchange_rates_source_secondary") || sourceKey.equals("exchange_rates_source_tertiary")) {
            Prefs.setRewardUnlockedSources(this, Prefs.getRewardUnlockedSources(this) + 1);
            Toast.makeText(this, R.string.a5, Toast.LENGTH_LONG).show();
        } else if (sourceKey.equals("theme")) {
            Prefs.setRewardUnlockedThemes(this, Prefs.getRewardUnlockedThemes(this) + 1);
            Toast.makeText(this, R.string.b5, Toast.LENGTH_LONG).show();
        }
        // Rebuilds the list for the same intent key.
        loadOptionsFromIntent();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView for the inflated views to
        // use it.
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);
        adsManager = new AdsManager(this);
        // Read before the list can change the value, so onStop detects any change made on this
        // screen.
        initialSourceId = Prefs.getExchangeRatesSource(this);
        setupToolbar();
        loadOptionsFromIntent();
    }

    @Override
    protected void onStop() {
        // Stored rates came from the old source, so unlocked ones are reset to "--" and the last
        // update time is reset to 0. Only the primary source is compared.
        if (Prefs.getExchangeRatesSource(this) != initialSourceId) {
            new DB(this).resetRates();
            Prefs.setLastUpdated(this, 0L);
        }
        super.onStop();
    }

    @Override
    public void onAdShown() {
    }
}
