/*
 * Shows how one stored currency's rate in a second currency moved over a chosen number of days, as
 * a line and as a latest-value text. Both currency codes and the period index are kept in Prefs,
 * so every path reads the current choice from there instead of from fields. Each change of choice
 * first draws at once from the history table, then asks the backend for fresh history. A
 * successful answer goes through onChartDataReady into the table and is drawn again from there. A
 * failed one only redraws what is stored, so the table is the single source for the chart.
 */
package sk.dorvaro.currency_converter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sk.dorvaro.currency_converter.api.BackendAPI;
import sk.dorvaro.currency_converter.api.ExchangeRates;
import sk.dorvaro.currency_converter.api.model.ModelHistoryCurrency;
import sk.dorvaro.currency_converter.api.model.ModelHistoryRates;
import sk.dorvaro.currency_converter.api.model.generic.History;
import sk.dorvaro.currency_converter.api.model.generic.TimeModel;
import sk.dorvaro.currency_converter.db.DB;
import sk.dorvaro.currency_converter.helper.OnChartDataReadyListener;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

/**
 * Draws the rate of one stored currency in another over a period. The history comes from the own backend (319),
 * is kept in the history table and drawn from there, so a failed download still shows what is stored. Each
 * currency is picked in ShowHideCurrenciesActivity's select mode.
 */
public class ChartsActivity extends AppCompatActivity implements OnChartDataReadyListener, AdapterView.OnItemSelectedListener {
    /**
     * Length in days of each period choice (R.array.chart_periods); Prefs keeps the index.
     */
    private static final int[] PERIOD_DAYS = {7, 30, 90, 180, 365};
    /**
     * One day in milliseconds, as a long so that period × DAY is computed in long: 365 days is
     * 31,536,000,000 ms, beyond the int range.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell which of the
     * two buttons asked, and ignores any other code.
     */
    private static final int SELECT_CURRENCY1 = 1;
    private static final int SELECT_CURRENCY2 = 2;

    private DB database;
    private Button currency1Button;
    private Button currency2Button;
    private Spinner periodSpinner;
    private TextView rateView;
    /**
     * Package-visible so the test can read chartView.values directly.
     */
    ChartView chartView;

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.chart_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, because the views take
        // their colours from it when they are inflated.
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts);
        setUpToolbar();
        database = new DB(this);
        currency1Button = findViewById(R.id.chart_currency1);
        currency2Button = findViewById(R.id.chart_currency2);
        periodSpinner = findViewById(R.id.chart_period);
        rateView = findViewById(R.id.chart_rate);
        chartView = findViewById(R.id.chart_view);

        setUpCurrencyButton(currency1Button, Prefs.getPrefsChartCurr1(this), SELECT_CURRENCY1);
        setUpCurrencyButton(currency2Button, Prefs.getPrefsChartCurr2(this), SELECT_CURRENCY2);
        // Each label's position in R.array.chart_periods becomes the TimeModel index, which is
        // also the index into PERIOD_DAYS, so the array and PERIOD_DAYS must keep the same length
        // and order.
        List<TimeModel> periods = new ArrayList<>();
        String[] labels = getResources().getStringArray(R.array.chart_periods);
        for (int i = 0; i < labels.length; i++) {
            periods.add(new TimeModel(i, labels[i]));
        }
        setUpSpinner(periodSpinner, periods, Prefs.getPrefsChartTime(this));

        // Drawing before the download shows the stored history at once; the download redraws when
        // its rows are saved.
        drawChart();
        downloadHistory();
    }

    /**
     * The button shows the chosen code; a tap opens the currency picker.
     */
    private void setUpCurrencyButton(Button button, String code, final int requestCode) {
        button.setText(code);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra puts the picker in select mode, where a tap returns a code instead of
                // showing or hiding the currency.
                Intent intent = new Intent(ChartsActivity.this, ShowHideCurrenciesActivity.class);
                intent.putExtra("select_currency", true);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * The picker answers with the chosen code in its "select_currency" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker with back gives no data, and then the choice and the chart stay as
        // they are.
        String code = data == null ? null : data.getStringExtra("select_currency");
        if (code == null) {
            return;
        }
        if (requestCode == SELECT_CURRENCY1) {
            Prefs.setPrefsChartCurr1(this, code);
            currency1Button.setText(code);
        } else if (requestCode == SELECT_CURRENCY2) {
            Prefs.setPrefsChartCurr2(this, code);
            currency2Button.setText(code);
        } else {
            return;
        }
        // Only a new code for one of the two buttons gets here; it is already saved in Prefs,
        // which drawChart and downloadHistory both read.
        drawChart();
        downloadHistory();
    }

    private <T> void setUpSpinner(Spinner spinner, List<T> items, int selection) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Setting the selection makes the spinner report it once to onItemSelected; the check
        // there against the stored index keeps that first report from causing another download.
        spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position argument is not used; the index comes from the TimeModel itself, which
        // equals its position as built in onCreate.
        int period = ((TimeModel) periodSpinner.getSelectedItem()).getIndex();
        // The spinner also reports its first selection, which is the stored choice.
        if (period == Prefs.getPrefsChartTime(this)) {
            return;
        }
        Prefs.setPrefsChartTime(this, period);
        drawChart();
        downloadHistory();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void downloadHistory() {
        // The period is sent as its length in days, for example "30" for index 1. The same string
        // comes back to onChartDataReady so a late answer can be recognised.
        final String period = String.valueOf(PERIOD_DAYS[Prefs.getPrefsChartTime(this)]);
        // Both codes in one request, for example "GBP,EUR", so one answer holds the rows for both
        // lines of the ratio.
        String codes = Prefs.getPrefsChartCurr1(this) + "," + Prefs.getPrefsChartCurr2(this);
        // The request runs in the background through Retrofit's enqueue; the callbacks below come
        // back later, after the choice may have changed again.
        BackendAPI.createService(319, ExchangeRates.class).fetchHistory(period, codes).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx answer is turned into an exception so it takes the same path as a
                    // network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Any exception from reading or parsing the body, including the
                    // IllegalArgumentException from a bad date, also ends in onFailure.
                    onChartDataReady(response.body().string(), period);
                } catch (Exception e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("converter_of_currencies", "history download failed", t);
                // After the error message the chart is drawn from what is stored, so an earlier
                // download still shows.
                Snackbar.make(chartView, R.string.chart_download_error, Snackbar.LENGTH_LONG).show();
                drawChart();
            }
        });
    }

    /**
     * Stores the downloaded days (dates as UTC midnight), and redraws if the period is still the chosen one.
     */
    @Override
    public void onChartDataReady(String json, String period) {
        // The JSON is a list of days, each with a date string and a list of code and rate pairs.
        List<ModelHistoryRates> days = new Gson().fromJson(json, new TypeToken<List<ModelHistoryRates>>() {
        }.getType());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Parsing in UTC makes each date the same millisecond value on every device, whatever its
        // time zone, so rows from different downloads share their keys.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<History> rows = new ArrayList<>();
        try {
            for (ModelHistoryRates day : days) {
                // Each date is shared by all currencies of that day; drawChart pairs the two
                // currencies by this value.
                long date = dateFormat.parse(day.getDate()).getTime();
                // A day with no currencies adds no rows.
                if (day.getCurrencies() != null) {
                    for (ModelHistoryCurrency c : day.getCurrencies()) {
                        rows.add(new History(c.getCode(), date, c.getRate()));
                    }
                }
            }
        } catch (ParseException e) {
            // Rethrown unchecked so the caller's catch of Exception sends it to onFailure; no rows
            // are saved then, because saveHistory comes after the loop.
            throw new IllegalArgumentException(e);
        }
        // Rows are saved whatever the current period, so an answer for an older choice still fills
        // the table.
        database.saveHistory(rows);
        // Only an answer for the period still chosen redraws. For example, a 7-day answer that
        // arrives after 30 days was picked is stored but does not replace the 30-day chart.
        if (period.equals(String.valueOf(PERIOD_DAYS[Prefs.getPrefsChartTime(this)]))) {
            drawChart();
        }
    }

    /**
     * Draws the stored rate of the first currency in the second over the chosen period, which ends at the newest
     * stored day of the first currency.
     */
    private void drawChart() {
        String code1 = Prefs.getPrefsChartCurr1(this);
        String code2 = Prefs.getPrefsChartCurr2(this);
        // The newest stored day of the first currency, or Long.MIN_VALUE when none is stored; the
        // period is counted back from it, not from today.
        long newest = database.getBoundaryDate(code1, true);
        // With nothing stored the list is empty, which shows the no-data text and an empty chart.
        // Otherwise, for 30 days it asks for rows from newest minus 2,592,000,000 ms onward.
        List<History> rows = newest == Long.MIN_VALUE ? new ArrayList<History>()
                : database.getHistory(code1, code2, newest - PERIOD_DAYS[Prefs.getPrefsChartTime(this)] * DAY);

        // The stored rates share one base, so code1 in code2 is rate2 / rate1 of the same day.
        HashMap<Long, Double> rates1 = new HashMap<>();
        // First pass: the first currency's rate by date, so each rate of the second currency can
        // find the rate of its own day.
        for (History h : rows) {
            if (h.getCode().equals(code1)) {
                rates1.put(h.getDate(), Double.parseDouble(h.getRate()));
            }
        }
        // Second pass: one value per day that has both currencies, in the order getHistory returns
        // the rows; a day missing either currency is skipped. For example, 0.92 for EUR and 0.787
        // for GBP give 0.92 / 0.787 = 1.1690 EUR per GBP.
        List<Float> values = new ArrayList<>();
        for (History h : rows) {
            Double rate1 = rates1.get(h.getDate());
            if (h.getCode().equals(code2) && rate1 != null) {
                values.add((float) (Double.parseDouble(h.getRate()) / rate1));
            }
        }
        chartView.setValues(values);
        // The text shows the last value in that order with four decimals, for example "1 GBP =
        // 1.1690 EUR".
        rateView.setText(values.isEmpty() ? getString(R.string.chart_no_data)
                : getString(R.string.chart_rate, code1, String.format(Locale.getDefault(), "%.4f", values.get(values.size() - 1)), code2));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; it closes the screen.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * The values as a line from left to right, the lowest at the bottom and the highest at the top.
     */
    public static class ChartView extends View {
        /**
         * One stroke paint for the line, set up once in the constructor instead of on every draw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Starts empty, so nothing is drawn until setValues is called; package-visible so the test
         * can read it.
         */
        List<Float> values = new ArrayList<>();

        public ChartView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is 2 dp, turned into pixels for this screen's density.
            paint.setStrokeWidth(Utils.dpToPx(context, 2));
            paint.setColor(Utils.resolveThemeColor(context, android.R.attr.colorAccent));
        }

        /**
         * The list is kept as given, not copied; invalidate asks for a new onDraw.
         */
        void setValues(List<Float> values) {
            this.values = values;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A line needs two points; with zero or one value the view stays blank.
            if (values.size() < 2) {
                return;
            }
            // The lowest and highest values set the vertical scale, so the line always fills the
            // full height.
            float min = values.get(0);
            float max = min;
            for (float v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            // Drawing area inside the padding.
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                // Points are spread evenly across the width. With 3 values and a width of 300 they
                // fall at x 0, 150 and 300 past the left padding.
                float x = getPaddingLeft() + width * i / (values.size() - 1);
                // The top edge maps to max and the bottom to min. When all values are equal, max −
                // min is 0, so the line is drawn flat at mid-height instead of dividing by zero.
                float y = getPaddingTop() + (max > min ? height * (max - values.get(i)) / (max - min) : height / 2);
                // The first point starts the path and each later one extends it, so the path is
                // one connected line.
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
