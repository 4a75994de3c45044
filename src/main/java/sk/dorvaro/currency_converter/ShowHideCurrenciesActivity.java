/*
 * Hosts ShowHideFragment and, in selection mode, returns the code the fragment picks to the
 * caller. onCreate copies the launching intent's boolean "select_currency" into the fragment's
 * arguments. The fragment reports a pick through onCurrencyCodeSelected, which sends the code back
 * and closes the activity.
 */
package sk.dorvaro.currency_converter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sk.dorvaro.currency_converter.fragment.ShowHideFragment;
import sk.dorvaro.currency_converter.helper.OnCurrencyCodeSelected;
import sk.dorvaro.currency_converter.helper.Prefs;

public class ShowHideCurrenciesActivity extends AppCompatActivity implements OnCurrencyCodeSelected {
    @Override
    public void onCurrencyCodeSelected(String currencyCode) {
        Intent intent = new Intent();
        intent.putExtra("select_currency", currencyCode);
        setResult(0, intent);
        finish();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.Ka);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.J);
        setUpToolbar();

        // Stays false when there is no intent or no such extra.
        boolean selectCurrency = false;
        if (getIntent() != null && getIntent().hasExtra("select_currency")) {
            selectCurrency = getIntent().getBooleanExtra("select_currency", false);
        }

        ShowHideFragment fragment = new ShowHideFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("select_currency", selectCurrency);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.c4, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without setting a result, so the caller gets no currency code.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
