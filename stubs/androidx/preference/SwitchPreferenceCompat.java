// Stand-in for androidx SwitchPreferenceCompat: a boolean setting shown with a framework Switch.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SwitchPreferenceCompat extends TwoStatePreference {
    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    CompoundButton newWidget() {
        return new Switch(getContext());
    }
}
