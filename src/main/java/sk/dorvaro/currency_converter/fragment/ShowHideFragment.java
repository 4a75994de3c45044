/*
 * Shows the currency list in a grid, either for toggling which currencies are shown or, when the
 * select_currency argument is true, for picking one. setArguments fixes the mode before the view
 * exists. onViewCreated builds the adapter and sets the title, and the menu adds a search box plus
 * items that show or hide all currencies.
 */
package sk.dorvaro.currency_converter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.adapter.ShowHideCurrenciesAdapter;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.OnCurrencyCodeSelected;

public class ShowHideFragment extends Fragment {

	private RecyclerView recyclerView;
	private ShowHideCurrenciesAdapter adapter;
	private boolean selectCurrency = false;

	/**
	 * Creates a new adapter on each call. The activity is passed as the selection callback only
	 * when it implements OnCurrencyCodeSelected, otherwise null. The column count comes from an
	 * integer resource.
	 */
	private void updateList() {
		adapter = new ShowHideCurrenciesAdapter(getActivity(), selectCurrency, getActivity() instanceof OnCurrencyCodeSelected ? (OnCurrencyCodeSelected) getActivity() : null);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		int columnCount = getResources().getInteger(R.integer.b0);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), columnCount);
		recyclerView.setLayoutManager(layoutManager);
	}

	/**
	 * Writes the flag for all currencies to the database first, then rebuilds the list so it shows
	 * the new state.
	 */
	private void saveSelection(boolean showAll) {
		DB db = new DB(getContext());
		db.setAllShow(showAll);
		updateList();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (!selectCurrency) {
			inflater.inflate(R.menu.f, menu);
		} else {
			inflater.inflate(R.menu.e, menu);
		}
		// Both menu resources must contain item q0, since it is looked up in either mode.
		SearchView searchView = (SearchView) menu.findItem(R.id.q0).getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String query) {
				// Filters on every text change. Returning false leaves the SearchView's default
				// handling in place.
				if ((adapter != null) && (query != null)) {
					adapter.filter(query);
				}
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String newText) {
				return false;
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.v0, null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.s0:
				saveSelection(true);
				return true;
			case R.id.i0:
				saveSelection(false);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root of the inflated layout must itself be a RecyclerView for this cast to work.
		recyclerView = (RecyclerView) view;
		updateList();
		setHasOptionsMenu(true);
		if (getActivity() != null) {
			if (selectCurrency) {
				getActivity().setTitle(R.string.p0);
			} else {
				getActivity().setTitle(R.string.J2);
			}
		}
	}

	@Override
	public void setArguments(@Nullable Bundle args) {
		super.setArguments(args);
		// The mode changes only when the key is present, so arguments without it keep the earlier
		// value.
		if ((args != null) && args.containsKey("select_currency")) {
			selectCurrency = args.getBoolean("select_currency");
		}
	}

}
