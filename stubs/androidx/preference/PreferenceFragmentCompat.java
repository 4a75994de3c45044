// Stand-in for androidx PreferenceFragmentCompat: a Fragment that inflates preference XML itself (each element is
// named by its class, e.g. androidx.preference.ListPreference, and built with its (Context, AttributeSet)
// constructor; an <intent> child becomes the preference's intent) and shows the preferences as rows in a
// scrolling list.
package androidx.preference;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceFragmentCompat extends Fragment {
    private PreferenceScreen preferenceScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    public void addPreferencesFromResource(int preferencesResId) {
        Context context = getContext();
        List<Preference> open = new ArrayList<>();
        Preference last = null;
        try (XmlResourceParser parser = context.getResources().getXml(preferencesResId)) {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "intent".equals(parser.getName())) {
                    last.intent = Intent.parseIntent(context.getResources(), parser, parser);
                } else if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName().contains(".") ? parser.getName() : "androidx.preference." + parser.getName();
                    last = (Preference) Class.forName(name).getConstructor(Context.class, AttributeSet.class).newInstance(context, parser);
                    if (open.isEmpty()) {
                        preferenceScreen = (PreferenceScreen) last;
                    } else {
                        ((PreferenceGroup) open.get(open.size() - 1)).addPreference(last);
                    }
                    open.add(last);
                } else if (type == XmlPullParser.END_TAG) {
                    open.remove(open.size() - 1);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot inflate preferences " + preferencesResId, e);
        }
    }

    public Preference findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    public PreferenceScreen getPreferenceScreen() {
        return preferenceScreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (preferenceScreen != null) {
            preferenceScreen.addRows(list);
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(list);
        return scrollView;
    }
}
