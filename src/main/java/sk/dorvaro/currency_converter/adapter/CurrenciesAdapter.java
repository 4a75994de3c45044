/*
 * Backs a RecyclerView of currencies: it keeps the list handed in by ConvertActivity and a
 * filtered copy that every position, bind, move and removal works on. Each row is bound by
 * converting the row's rate against the activity's current base currency and amount, then
 * formatting with a shared NumberFormat set up in the constructor from Prefs. A click opens
 * EditCurrencyDialog in search mode, whose result returns through onCurrencyUpdated; otherwise it
 * plays an animation and then swaps the clicked currency with the base. Drag, swipe and release
 * callbacks leave pending state on the activity, which commits it on release.
 */
package sk.dorvaro.currency_converter.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.dorvaro.currency_converter.ConvertActivity;
import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.dialog.EditCurrencyDialog;
import sk.dorvaro.currency_converter.dialog.OnCurrencyUpdated;
import sk.dorvaro.currency_converter.drag.interfaces.ItemTouchHelperAdapter;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;
import sk.dorvaro.currency_converter.viewholder.CurrencyHolder;

/**
 * Adapter to handle currencies.
 */
public class CurrenciesAdapter
        extends RecyclerView.Adapter<CurrencyHolder>
        implements ItemTouchHelperAdapter, OnCurrencyUpdated {

	/**
	 * Static, so the fraction digit settings made in the constructor are shared by every adapter
	 * instance, and the last one constructed wins.
	 */
	private static final NumberFormat numberFormat = NumberFormat.getNumberInstance();
	int attrColor;
	private ConvertActivity activity;
	/**
	 * Held by reference; filter rebuilds filteredCurrencies from it, while moves, removals, swaps
	 * and dialog updates change only filteredCurrencies.
	 */
	private List<Currency> currencies;
	/**
	 * Source for every adapter position; it starts as a copy so that removing rows here leaves
	 * currencies untouched.
	 */
	private List<Currency> filteredCurrencies;
	private int layoutResId;
	/**
	 * Used both as the formatter's digit count and as the BigDecimal scale in onBindViewHolder, so
	 * rounding and display agree.
	 */
	private int fractionDigits = 3;
	private boolean showDetails = true;
	private boolean showSymbol = false;
	/**
	 * Last dialog opened by a search-mode click, kept so dismissDialog can close it; each such
	 * click replaces it.
	 */
	private EditCurrencyDialog currencyDialog;

	public CurrenciesAdapter(ConvertActivity activity, List<Currency> currencies) {
		this.activity = activity;
		this.currencies = currencies;

		attrColor = Utils.resolveThemeColor(activity, R.attr.Q3);
		layoutResId = Prefs.getListItemLayout(activity);
		showDetails = Prefs.isShowCurrencyName(activity);
		showSymbol = Prefs.isShowCurrencySymbol(activity);

		filteredCurrencies = new ArrayList<>();
		filteredCurrencies.addAll(currencies);

		fractionDigits = Prefs.getDecimalPlaces(activity);
		// Setting both minimum and maximum pads every value to exactly fractionDigits digits, e.g.
		// 2 shows as 2.000 with 3 digits.
		numberFormat.setMaximumFractionDigits(fractionDigits);
		numberFormat.setMinimumFractionDigits(fractionDigits);
	}

	/**
	 * Used to animate clicks on RecyclerView.ViewHolder AKA when clicking on item inside list.
	 */
	private void animateReposition(final CurrencyHolder holder) {
		Animation r_unselected = AnimationUtils.loadAnimation(activity, R.anim.H);
		r_unselected.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation can end after the activity has started finishing; returning here
				// skips every list and activity update.
				if (activity==null||activity.isFinishing()) return;
				Currency oldbase = holder.currency;
				// The base currency as it stands when the animation ends, not when the click
				// happened; it takes the clicked row's slot.
				Currency newbase = activity.getCurrentCurrency();

				int pos = holder.getAdapterPosition();
				activity.saveCurrencyPosition(oldbase, pos);

				// Removal shrinks the list by one, so a clicked last row gives pos equal to the
				// new size and the base is appended; e.g. 5 rows, pos 4, size 4 after removal.
				filteredCurrencies.remove(oldbase);
				if (pos >= filteredCurrencies.size()) {
					filteredCurrencies.add(newbase);
				} else {
					try {
						filteredCurrencies.add(pos, newbase);
					} catch (IndexOutOfBoundsException e) {
						// Reached when getAdapterPosition returned NO_POSITION (-1), which passes
						// the size check but makes add(pos) throw.
						filteredCurrencies.add(newbase);
					}
				}
				activity.savePositionOf(newbase.getCode(), pos);
				// A full refresh, since one item left and a different one arrived at the same
				// slot.
				notifyDataSetChanged();
				activity.updateBaseCurrency();
				activity.notifyWidget();
			}
		});
		holder.itemView.startAnimation(r_unselected);
	}

	public void dismissDialog() {
		if (currencyDialog != null) {
			// Either level may be null, e.g. before any search-mode click has created a dialog.
			if (currencyDialog.getDialog()!=null)
				currencyDialog.getDialog().dismiss();
		}
	}

	/**
	 * Case-insensitive substring match on code, or on name while the "search currency names"
	 * setting is on. An empty or null query restores the whole list.
	 */
	public void filter(String query) {
		filteredCurrencies.clear();

		if (TextUtils.isEmpty(query)) {
			filteredCurrencies.addAll(currencies);
		} else {
			for (Currency c : currencies) {
				// The setting is read for every item; getName may hold the details text that
				// onBindViewHolder stored, symbol prefix included, and continue stops a currency
				// matching both checks from being added twice.
				if (Prefs.isShowCurrencyNameInFilter(activity) && c.getName().toLowerCase().contains(query.toLowerCase())) {
					filteredCurrencies.add(c);
					continue;
				}
				if (c.getCode().toLowerCase().contains(query.toLowerCase())) {
					filteredCurrencies.add(c);
					continue;
				}
			}
		}

		notifyDataSetChanged();
	}

	public List<Currency> getFilteredCurrencies() {
		return filteredCurrencies;
	}

	@Override
	public void onBindViewHolder(final CurrencyHolder holder, final int position) {
		// Rates are strings; if either rate fails to parse, both amounts stay 1 and the row still
		// binds.
		Currency currency = filteredCurrencies.get(position);
		String currencyRate = currency.getRate();

		BigDecimal cAmount = BigDecimal.ONE;
		BigDecimal rate2 = BigDecimal.ONE;
		try {
			BigDecimal cRate = new BigDecimal(currencyRate);
			BigDecimal bRate = new BigDecimal(activity.getCurrentCurrency().getRate());
			// cAmount works out to cRate / bRate and rate2 to its inverse, at scale 19 rounded half
			// down. E.g. cRate 1.2 and bRate 0.8 give baseValue 1.25, cAmount 1.5 and
			// rate2 0.6666666666666666667.
			BigDecimal baseValue = BigDecimal.ONE.divide(bRate, 19, BigDecimal.ROUND_HALF_DOWN);
			cAmount = cRate.multiply(baseValue);
			// If either rate is zero a divide throws ArithmeticException, which the catch below
			// does not take.
			rate2 = BigDecimal.ONE.divide(cAmount, 19, BigDecimal.ROUND_HALF_DOWN);
		} catch (NumberFormatException e) {
			Log.e("converter_of_currencies","unable to parse number, defaulting to 1",e);
		}
		// The click listener and animateReposition read the bound Currency back from the holder.
		holder.currency = currency;
		holder.titleText.setText(currency.getCode());
		// Rounded half-down to fractionDigits before formatting, so with 3 digits 1.2345 shows
		// 1.234 and 1.2346 shows 1.235. titleText receives the code, and codeText receives the
		// per-unit amount.
		holder.codeText.setText(numberFormat.format(cAmount.setScale(fractionDigits, BigDecimal.ROUND_HALF_DOWN).doubleValue()));
		// rateText shows the inverse rate, e.g. 0.667 for the 0.6666666666666666667 example above
		// at 3 digits.
		holder.rateText.setText(numberFormat.format(rate2.setScale(fractionDigits, BigDecimal.ROUND_HALF_DOWN).doubleValue()));
		// The per-unit amount times the activity's entered amount, e.g. 1.5 × 10 gives 15.000 with
		// 3 digits.
		holder.valueText.setText(numberFormat.format(cAmount.multiply(activity.getAmount()).setScale(fractionDigits, BigDecimal.ROUND_HALF_DOWN).doubleValue()));

		if (showDetails){
			holder.subtitleText.setVisibility(View.VISIBLE);
			String newDetails = (showSymbol ? Utils.getCurrencyNote(activity, currency.getCode()) : "") + Utils.getCurrencyName(activity, currency.getCode());
			holder.subtitleText.setText(newDetails);
			// Binding also stores the shown details as the Currency's name, and only while
			// showDetails is on.
			currency.setName(newDetails);
		}
		else {
			holder.subtitleText.setVisibility(View.GONE);
		}

		holder.flagImage.setImageResource(Utils.getFlagResource(activity, filteredCurrencies.get(position).getCode()));
		if (currency.isShow()) {
			holder.dragImage.setVisibility(View.VISIBLE);
		} else {
			holder.dragImage.setVisibility(View.GONE);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bind-time position is what EditCurrencyDialog later hands back to
				// onCurrencyUpdated.
				if (activity.isSearchMode()) {
					currencyDialog = new EditCurrencyDialog();
					currencyDialog.show(activity, holder.currency, position, CurrenciesAdapter.this);
				} else {
					animateReposition(holder);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return filteredCurrencies.size();
	}

	@Override
	public CurrencyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout preference is read once in the constructor, so every row uses the same layout
		// until a new adapter is made.
		View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
		return new CurrencyHolder(attrColor, v);
	}

	@Override
	public void onCurrencyUpdated(Currency c, int position) {
		// Replaces the entry at the index the dialog was opened with; currencies itself is not
		// changed.
		filteredCurrencies.set(position, c);
		notifyItemChanged(position);
	}

	@Override
	public void onItemDismiss(int position) {
		// The removed currency and its position are parked on the activity so the Snackbar's undo
		// action can put it back at the same index.
		Currency targetCurrency = filteredCurrencies.get(position);
		activity.setTargetCurrency(targetCurrency);
		activity.setScrollPosition(position);
		filteredCurrencies.remove(position);
		notifyItemRemoved(position);
		Snackbar.make(activity.getContentView(), activity.getString(R.string.U0, activity.getTargetCurrency().getCode()), Snackbar.LENGTH_LONG)
				.setAction(R.string.F5, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Undo reads the currency and position from the activity when tapped, so
						// anything that changed them in between is what gets reinserted.
						filteredCurrencies.add(activity.getScrollPosition(), activity.getTargetCurrency());
						notifyItemInserted(activity.getScrollPosition());
						activity.selectTargetCurrency(activity.getTargetCurrency());
					}
				})
				.show();
		activity.notifyWidget();
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
		// Called for each step of a drag; every step overwrites the pending currency and position,
		// so after a multi-step drag they hold the last step.
		activity.setPendingCurrency(filteredCurrencies.get(fromPosition));
		activity.setPendingPosition(toPosition);
		Collections.swap(filteredCurrencies, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void onItemReleased(String value) {
		// Asks the activity to commit the pending currency and position left by onItemMove before
		// anything is copied.
		activity.commitPendingCurrency();
		// Copying needs a non-empty value and the long-click preference on; a toast then reports
		// the copied text.
		if (!value.isEmpty() && Prefs.isLongClickCurrencyToCopyValue(activity)) {
			ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("value", value);
			clipboard.setPrimaryClip(clip);
			Toast.makeText(activity, activity.getString(R.string.O5,value), Toast.LENGTH_SHORT).show();
		}
	}
}
