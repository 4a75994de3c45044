/*
 * Backs the grid of every currency in the database, with a second list for the ones that match the
 * search. Both lists are filled from the database when the adapter is built. filter rebuilds the
 * second list from the first on each query. Each bound cell gets its own click handler, which
 * either reports the code to the listener in select mode or toggles the currency's visibility in
 * the database and in the cell.
 */
package sk.dorvaro.currency_converter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.api.model.generic.Currency;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.OnCurrencyCodeSelected;
import sk.dorvaro.currency_converter.helper.Utils;
import sk.dorvaro.currency_converter.viewholder.ShowHideViewHolder;

/**
 * Adapter for the grid of stored currencies. A tap shows or hides a currency, or in select mode
 * reports its code.
 */
public class ShowHideCurrenciesAdapter extends RecyclerView.Adapter<ShowHideViewHolder> {

    private Activity activity;
    private DB db;
    /**
     * Every stored currency, read once in the constructor; filter never changes it.
     */
    private List<Currency> currencies;
    /**
     * What the grid shows: positions and getItemCount refer to this list, not to currencies.
     */
    private List<Currency> filteredCurrencies;
    private boolean selectMode;
    /**
     * May be null; a tap in select mode is then ignored.
     */
    private OnCurrencyCodeSelected listener;

    public ShowHideCurrenciesAdapter(Activity activity, boolean selectMode, OnCurrencyCodeSelected listener) {
        this.activity = activity;
        this.selectMode = selectMode;
        this.listener = listener;

        db = new DB(activity);
        currencies = db.getAvailableCurrencies();
        // A separate list, so that clearing it in filter leaves currencies intact.
        filteredCurrencies = new ArrayList<>();
        filteredCurrencies.addAll(currencies);
    }

    /**
     * Case-insensitive substring match on code or name. An empty query restores the whole list.
     */
    public void filter(String query) {
        // Each query starts again from the full list, so narrowing and widening the query both
        // work.
        filteredCurrencies.clear();

        // Null and "" both count as empty.
        if (TextUtils.isEmpty(query)) {
            filteredCurrencies.addAll(currencies);
        } else {
            for (Currency c : currencies) {
                // Both sides are lower-cased, so "yen" matches a name spelled "Yen". The name is
                // looked up again for every currency on every query.
                if (c.getCode().toLowerCase().contains(query.toLowerCase())
                        || Utils.getCurrencyName(activity, c.getCode()).toLowerCase().contains(query.toLowerCase())) {
                    filteredCurrencies.add(c);
                }
            }
        }

        // The whole grid is rebound, since any number of cells can appear or vanish.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ShowHideViewHolder holder, final int position) {
        // The currency and position are captured by this binding's click handler; a later filter
        // rebinds the cell with a new handler.
        final Currency currency = filteredCurrencies.get(position);
        holder.titleText.setText(currency.getCode());
        holder.summaryText.setText(Utils.getCurrencyName(activity, currency.getCode()));
        holder.flagImage.setImageResource(Utils.getFlagResource(activity, currency.getCode()));
        // Hidden currencies are dimmed; in select mode every cell is a plain choice.
        holder.itemView.setAlpha(selectMode || currency.isShow() ? 1f : 0.3f);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select mode changes nothing stored; the listener decides what the chosen code
                // does.
                if (selectMode) {
                    if (listener != null) {
                        listener.onCurrencyCodeSelected(currency.getCode());
                    }
                } else {
                    // The database is changed first, then the in-memory flag is flipped to match
                    // it, so the cell's dimming follows the stored state.
                    if (currency.isShow()) {
                        db.hideCurrency(currency.getCode());
                    } else {
                        db.showCurrency(currency.getCode());
                    }
                    currency.setShow(!currency.isShow());
                    // With a payload the same cell is bound again in place, so the list's change
                    // animation, which fades a new cell in to full alpha, leaves the dimming alone.
                    notifyItemChanged(position, currency);
                }
            }
        });
    }

    /**
     * Counts only the currencies that match the current query.
     */
    @Override
    public int getItemCount() {
        return filteredCurrencies.size();
    }

    @Override
    public ShowHideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is the converter's medium row, which declares the ids ShowHideViewHolder looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.w0, parent, false);
        // The holder looks up its title, summary and flag views from the inflated cell.
        return new ShowHideViewHolder(v);
    }
}
