/*
 * Hosts SettingsFragment in container c4 under a toolbar with an up arrow, and applies the theme
 * from Prefs before super.onCreate.
 */
package sk.dorvaro.currency_converter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import sk.dorvaro.currency_converter.fragment.SettingsFragment;
import sk.dorvaro.currency_converter.helper.Prefs;

public class SettingsActivity extends AppCompatActivity {

    private void showSettingsFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.c4, new SettingsFragment()).commit();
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
    protected void onCreate(Bundle bundle) {
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(bundle);
        setContentView(R.layout.I);
        setUpToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key; other items get the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Replacing the fragment in onStart rebuilds it every time the activity becomes visible again,
     * not only once at creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showSettingsFragment();
    }
}
