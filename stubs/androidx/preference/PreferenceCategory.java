// Stand-in for androidx PreferenceCategory: a group whose title heads its rows.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class PreferenceCategory extends PreferenceGroup {
    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void addRows(ViewGroup list) {
        if (getTitle() != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            TextView header = new TextView(getContext());
            header.setText(getTitle());
            header.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
            header.setPadding((int) (16 * density), (int) (16 * density), (int) (16 * density), (int) (8 * density));
            list.addView(header);
        }
        super.addRows(list);
    }
}
