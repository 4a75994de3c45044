// Stand-in for androidx TwoStatePreference: a boolean setting with a widget at the row's end; a tap flips the
// stored value once the change listener allows it.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

public abstract class TwoStatePreference extends Preference {
    private CompoundButton widget;

    public TwoStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    abstract CompoundButton newWidget();

    private boolean isChecked() {
        return getSharedPreferences().getBoolean(getKey(), false);
    }

    @Override
    View onCreateWidget() {
        widget = newWidget();
        widget.setClickable(false);
        widget.setFocusable(false);
        widget.setChecked(isChecked());
        return widget;
    }

    @Override
    void onClick() {
        boolean checked = !isChecked();
        if (callChangeListener(checked)) {
            persist(checked);
            widget.setChecked(checked);
        }
    }
}
