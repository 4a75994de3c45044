/*
 * Builds the settings screen from one of two preference XML resources, chosen by whether the full
 * version is enabled. bindPreference attaches the shared changeListener and runs it once with the
 * stored value, so summaries are filled at start and refreshed on each change. A separate listener
 * records in a static flag when the minimal keyboard is switched off.
 */
package sk.dorvaro.currency_converter.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import sk.dorvaro.currency_converter.CurrencyConverterWidget;
import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

public class SettingsFragment extends PreferenceFragmentCompat {
	public static boolean minimalKeyboardChanged = false;
	private boolean minimalKeyboardOn = false;

	/**
	 * Returns true in every branch, so every change is accepted. Each call, including the first
	 * one from bindPreference, passes the key and value as text to Utils.sendFirebaseEvent.
	 */
	private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object value) {
			String stringValue = value.toString();
			Utils.sendFirebaseEvent(getContext(), preference.getKey(), stringValue);
			if (preference instanceof ListPreference) {
				ListPreference listPreference = (ListPreference) preference;
				int index = listPreference.findIndexOfValue(stringValue);
				// findIndexOfValue gives -1 for a value that is not among the entry values, which
				// clears the summary instead of indexing out of range.
				preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
				if (preference.getKey().equals("widget_font_size") || preference.getKey().equals("widget_rows") || preference.getKey().equals("decimal_places")) {
					try {
						// The intent names the widget class as its component, so the broadcast is
						// explicit. A failure is only logged, and the change is still accepted.
						Intent intent = new Intent("sk.dorvaro.currency_converter.ACTION_UPDATE_WIDGET");
						intent.setComponent(new ComponentName(getContext(), CurrencyConverterWidget.class));
						getActivity().sendBroadcast(intent);
					} catch (Exception e) {
						Log.e("converter_of_currencies", "couldn't update widget", e);
					}
				}
			}else {
				// Summaries for the source and theme keys come from Utils.getLocalizedValue, using
				// the value read back through Prefs rather than value. Any other key shows the raw
				// string.
				if(preference.getKey().equals("exchange_rates_source")){
					preference.setSummary(Utils.getLocalizedValue(getContext(), R.array.j, R.array.i,""+Prefs.getExchangeRatesSource(getContext()),true));
				}else if(preference.getKey().equals("exchange_rates_source_secondary")){
					preference.setSummary(Utils.getLocalizedValue(getContext(), R.array.j, R.array.i,""+Prefs.getExchangeRatesSourceSecondary(getContext()),true));
				}else if(preference.getKey().equals("exchange_rates_source_tertiary")){
					preference.setSummary(Utils.getLocalizedValue(getContext(), R.array.j, R.array.i,""+Prefs.getExchangeRatesSourceTertiary(getContext()),true));
				}else if(preference.getKey().equals("theme")){
					preference.setSummary(Utils.getLocalizedValue(getContext(), R.array.n, R.array.m,""+Prefs.getThemeName(getContext()),true));
				}else{
					preference.setSummary(stringValue);
				}

			}
			return true;
		}
	};

	/**
	 * Returns early on null because some keys exist in only one of the two XML resources. It reads
	 * the stored value as a string, defaulting to empty, and feeds it to the listener so the
	 * summary shows before any change.
	 */
	private void bindPreference(Preference preference) {
		if(preference == null){
			return;
		}
		preference.setOnPreferenceChangeListener(changeListener);
		changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
	}

	/**
	 * Recurses through groups and tints only leaf icons with SRC_IN, so each icon keeps its shape
	 * but takes tintColor. A group's own icon is left as it is.
	 */
	private static void tintIcons(Preference preference, int tintColor) {
		if(preference instanceof PreferenceGroup){
			PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
			for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
				tintIcons(preferenceGroup.getPreference(i),tintColor);
			}
		}else{
			Drawable icon = preference.getIcon();
			if(icon != null){
				icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int prefs = R.xml.d;
		if(Prefs.isFullVersionEnabled(getContext())) {
			prefs = R.xml.c;
		}
		addPreferencesFromResource(prefs);
		bindPreference(findPreference("exchange_rates_source"));
		bindPreference(findPreference("exchange_rates_source_secondary"));
		if(Prefs.isFullVersionEnabled(getContext())) {
			bindPreference(findPreference("exchange_rates_source_tertiary"));
		}else{
			// In the free version the tertiary-source switch stays, but its title gets a second
			// string in parentheses. The tertiary source list is bound only in the full version.
			String title = getString(R.string.q4)+" ("+getString(R.string.J1)+")";
			findPreference("use_tertiary_source").setTitle(title);
		}
		bindPreference(findPreference("auto_update"));
		bindPreference(findPreference("theme"));
		bindPreference(findPreference("ad_type"));
		bindPreference(findPreference("list_item_size"));
		bindPreference(findPreference("widget_font_size"));
		bindPreference(findPreference("widget_rows"));
		bindPreference(findPreference("decimal_places"));
		// minimalKeyboardChanged becomes true only when the switch goes from on, as read at
		// creation, to off. Any other change resets it to false.
		findPreference("use_minimal_keyboard").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				if (minimalKeyboardOn && !((Boolean)newValue)){
					minimalKeyboardChanged = true;
				} else {
					minimalKeyboardChanged = false;
				}
				return true;
			}
		});
		minimalKeyboardOn = Prefs.isUseMinimalKeyboard(getContext());
		try {
			// Icons take the theme's primary text colour, or 0 if the attribute is missing. Any
			// failure here only skips the tinting.
			TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
			int color = styledAttributes.getColor(0, 0);
			styledAttributes.recycle();
			tintIcons(getPreferenceScreen(), color);
		}catch(Exception e){
			Log.e("converter_of_currencies","unable to paint icons!",e);
		}
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

	}
}
