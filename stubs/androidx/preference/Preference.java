// Stand-in for androidx Preference: one setting read from preference XML (android:key, title, summary, icon,
// defaultValue, enabled and an <intent> child), shown as a row with its icon, title and summary. A default value
// is written to the default shared preferences when the key has none, as the real one does when attached. A tap
// starts the intent, if any; subclasses change the stored value, asking the change listener first.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    /** Sorted by id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.title,
            android.R.attr.key, android.R.attr.summary, android.R.attr.defaultValue};

    private final Context context;
    private final String key;
    private final Drawable icon;
    private final boolean enabled;
    private CharSequence title;
    private CharSequence summary;
    private OnPreferenceChangeListener changeListener;
    private TextView titleView;
    private TextView summaryView;
    Intent intent;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        icon = a.getDrawable(0);
        enabled = a.getBoolean(1, true);
        title = a.getText(2);
        key = a.getString(3);
        summary = a.getText(4);
        Object defaultValue = a.hasValue(5) ? onGetDefaultValue(a, 5) : null;
        a.recycle();
        if (key != null && defaultValue != null && !getSharedPreferences().contains(key)) {
            persist(defaultValue);
        }
    }

    Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public Drawable getIcon() {
        return icon;
    }

    CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        showTexts();
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        showTexts();
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        changeListener = listener;
    }

    /** Whether the new value may be stored. */
    boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    void persist(Object value) {
        if (value instanceof Boolean) {
            getSharedPreferences().edit().putBoolean(key, (Boolean) value).apply();
        } else {
            getSharedPreferences().edit().putString(key, value.toString()).apply();
        }
    }

    void onClick() {
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** The widget at the row's end, none here. */
    View onCreateWidget() {
        return null;
    }

    /** Adds this preference's rows to the list. */
    void addRows(ViewGroup list) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight((int) (64 * density));
        row.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            iconView.setPadding(0, 0, (int) (16 * density), 0);
            row.addView(iconView);
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
        summaryView = new TextView(context);
        summaryView.setTextAppearance(android.R.style.TextAppearance_Material_Small);
        texts.addView(titleView);
        texts.addView(summaryView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        View widget = onCreateWidget();
        if (widget != null) {
            row.addView(widget);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.this.onClick();
            }
        });
        if (!enabled) {
            // A disabled row is dimmed and ignores taps.
            row.setEnabled(false);
            row.setAlpha(0.5f);
        }
        showTexts();
        list.addView(row);
    }

    private void showTexts() {
        if (titleView != null) {
            titleView.setText(title);
            summaryView.setText(summary);
            summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }
    }
}
