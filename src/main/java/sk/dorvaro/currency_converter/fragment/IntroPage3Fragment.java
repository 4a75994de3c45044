/*
 * Third intro page for choosing theme, ad format and list item size with radio buttons. Once the
 * view exists, restoreSelections checks the buttons matching Prefs before bindListeners attaches
 * the shared listener. From then on, each button that becomes checked writes its string value to
 * Prefs.
 */
package sk.dorvaro.currency_converter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.helper.Prefs;

public class IntroPage3Fragment extends Fragment {

    private ViewGroup rootView;
    private RadioButton darkThemeButton;
    private RadioButton lightThemeButton;
    private RadioButton interstitialButton;
    private RadioButton bannerButton;
    private RadioButton sizeSmallButton;
    private RadioButton sizeMediumButton;
    private RadioButton sizeLargeButton;

    /**
     * All seven buttons share optionListener, which tells them apart by view id.
     */
    private void bindListeners() {
        darkThemeButton.setOnCheckedChangeListener(optionListener);
        lightThemeButton.setOnCheckedChangeListener(optionListener);
        interstitialButton.setOnCheckedChangeListener(optionListener);
        bannerButton.setOnCheckedChangeListener(optionListener);
        sizeSmallButton.setOnCheckedChangeListener(optionListener);
        sizeMediumButton.setOnCheckedChangeListener(optionListener);
        sizeLargeButton.setOnCheckedChangeListener(optionListener);
    }

    private void restoreSelections() {
        // Light is chosen only when the stored theme style equals R.style.r; any other value
        // checks the dark button.
        if (R.style.r == Prefs.getThemeStyle(getActivity())) {
            lightThemeButton.setChecked(true);
        } else {
            darkThemeButton.setChecked(true);
        }
        // Only an ad format of 200 checks bannerButton; every other value falls back to
        // interstitialButton.
        if (200 == Prefs.getAdFormat(getContext())) {
            bannerButton.setChecked(true);
        } else {
            interstitialButton.setChecked(true);
        }

        // The stored list item layout picks the size: R.layout.x0 checks large, R.layout.y0 small,
        // and any other layout medium.
        switch (Prefs.getListItemLayout(getContext())) {
            case R.layout.x0:
                sizeLargeButton.setChecked(true);
                break;
            case R.layout.y0:
                sizeSmallButton.setChecked(true);
                break;
            default:
                sizeMediumButton.setChecked(true);
                break;
        }
    }

    private CompoundButton.OnCheckedChangeListener optionListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton button, final boolean checked) {
            // Unchecked events are ignored, so only the newly checked choice is written, not the
            // one being cleared.
            if (checked) {
                switch (button.getId()) {
                    case R.id.Da:
                        Prefs.setTheme(getContext(), "dark");
                        break;
                    case R.id.Ea:
                        Prefs.setTheme(getContext(), "light");
                        break;
                    case R.id.N8:
                        // Sizes are stored as the strings 0, 1 and 2 for small, medium and large,
                        // while restoreSelections reads a layout resource from Prefs instead.
                        Prefs.setListItemSize(getContext(), "0");
                        break;
                    case R.id.M8:
                        Prefs.setListItemSize(getContext(), "1");
                        break;
                    case R.id.L8:
                        Prefs.setListItemSize(getContext(), "2");
                        break;
                    // These are bannerButton's and interstitialButton's view ids; R.id.y0 is
                    // distinct from R.layout.y0 used in restoreSelections.
                    case R.id.y0:
                        Prefs.setAdType(getContext(), "banner");
                        break;
                    case R.id.z0:
                        Prefs.setAdType(getContext(), "interstitial");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Looks up the buttons once so restoreSelections and bindListeners can use them after the view
     * is created.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        rootView = (ViewGroup) inflater.inflate(R.layout.m0, viewGroup, false);
        lightThemeButton = rootView.findViewById(R.id.Ea);
        darkThemeButton = rootView.findViewById(R.id.Da);
        interstitialButton = rootView.findViewById(R.id.z0);
        bannerButton = rootView.findViewById(R.id.y0);
        sizeSmallButton = rootView.findViewById(R.id.N8);
        sizeMediumButton = rootView.findViewById(R.id.M8);
        sizeLargeButton = rootView.findViewById(R.id.L8);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Swapping these two calls would make each restored selection fire optionListener and
        // write Prefs again.
        restoreSelections();
        bindListeners();
        getActivity().setTitle(R.string.U2);
    }
}
