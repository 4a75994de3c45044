// Stand-in for androidx CheckBoxPreference: a boolean setting shown with a framework CheckBox.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class CheckBoxPreference extends TwoStatePreference {
    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    CompoundButton newWidget() {
        return new CheckBox(getContext());
    }
}
