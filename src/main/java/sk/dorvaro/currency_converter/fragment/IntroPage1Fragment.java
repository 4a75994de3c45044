package sk.dorvaro.currency_converter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import sk.dorvaro.currency_converter.IntroActivity;
import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.helper.Utils;

/**
 * First intro page: choose primary and secondary rate sources and whether the secondary is used.
 * Each radio button's tag indexes both sourceIds and sourceNames, so the two must match in length
 * and order.
 */
public class IntroPage1Fragment extends Fragment {

    private ViewGroup rootView;
    private String[] sourceIds;
    private String[] sourceNames;
    private int selectedSourceIndex;
    private int selectedSecondarySourceIndex;

    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final RadioGroup group, final int checkedId) {
            /* negative value means group is getting resetted */
            if (checkedId < 0)
                return;

            // A null lookup is ignored instead of failing on the tag cast.
            RadioButton button = group.findViewById(checkedId);

            if (null == button)
                return;

            /* check for selected/unselected source */
            if (R.id.Q7 == group.getId()) {
                // The sourceIds entry is stored as the source and the sourceNames entry as its
                // name; the sourceNames entry is also logged.
                Prefs.setExchangeRatesSource(getContext(), sourceIds[(Integer)button.getTag()]);
                Prefs.setExchangeRatesSourceName(getContext(), sourceNames[(Integer)button.getTag()]);
                Utils.sendFirebaseEvent(getContext(), "set_currency_source_wizard", sourceNames[(Integer)button.getTag()]);
                selectedSourceIndex = (Integer)button.getTag();
            } else {
                Prefs.setExchangeRatesSourceSecondary(getContext(), sourceIds[(Integer)button.getTag()]);
                Prefs.setExchangeRatesSourceSecondaryName(getContext(), sourceNames[(Integer)button.getTag()]);
                Utils.sendFirebaseEvent(getContext(), "set_use_secondary_source_wizard", sourceNames[(Integer)button.getTag()]);
                selectedSecondarySourceIndex = (Integer)button.getTag();
            }
        }
    };

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        rootView = (ViewGroup) layoutInflater.inflate(R.layout.k0, viewGroup, false);

        // Loaded here because populateRadioGroup in onViewCreated reads sourceNames.
        sourceIds = getActivity().getResources().getStringArray(R.array.j);
        sourceNames = getActivity().getResources().getStringArray(R.array.i);
        rootView.findViewById(R.id.e4).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final SwitchCompat switcher = view.findViewById(R.id.w9);
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, final boolean checked) {
                if (checked) {
                    rootView.findViewById(R.id.o8).setVisibility(View.GONE);
                    rootView.findViewById(R.id.P9).setVisibility(View.GONE);
                    rootView.findViewById(R.id.N9).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.p8).setVisibility(View.VISIBLE);
                    ((TextView)rootView.findViewById(R.id.N9)).setText(Prefs.getExchangeRatesSourceName(getContext(), true));
                    Prefs.setUseSecondarySource(getContext(), true);
                } else {
                    rootView.findViewById(R.id.o8).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.P9).setVisibility(View.GONE);
                    rootView.findViewById(R.id.N9).setVisibility(View.GONE);
                    rootView.findViewById(R.id.p8).setVisibility(View.GONE);
                    ((TextView)rootView.findViewById(R.id.P9)).setText(Prefs.getExchangeRatesSourceSecondaryName(getContext(), true));
                    Prefs.setUseSecondarySource(getContext(), false);
                    }
            }
        });

        // Returns false so the switch still handles the touch; lifting the finger marks the intro
        // done whether or not the state changes.
        switcher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    IntroActivity.setIntroDone(true);
                }
                return false;
            }
        });

        populateRadioGroup(view.findViewById(R.id.Q7), Prefs.getExchangeRatesSourceName(getContext(), false));
        populateRadioGroup(view.findViewById(R.id.R7), Prefs.getExchangeRatesSourceSecondaryName(getContext(), false));

        // Toggled only after the listener is set, so the listener shows the secondary views and
        // stores true again.
        if (Prefs.isUseSecondarySource(getContext()) && !switcher.isChecked()) {
            switcher.toggle();
        }

        getActivity().setTitle(R.string.h4);

        if (getContext() != null) {
            if (!Utils.isNetworkAvailable(getContext())) {
                Utils.showMessage(getActivity(), R.string.I4, R.string.V3);
            }
        }
    }

    /**
     * loop through available source names and initialize radio buttons
     *
     * @param group  {@link RadioGroup} group
     * @param source String source
     */
    private void populateRadioGroup(final RadioGroup group, final String source) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        boolean found = false;
        for (int i = 0; i < sourceNames.length; i++) {
            // Inflated without a parent and then added; checkedListener reads tag i.
            final RadioButton button = (RadioButton) inflater.inflate(R.layout.u0, null);
            group.addView(button);
            button.setText(sourceNames[i]);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            button.setTag(i); /* sourceIds strings array index */

            if (sourceNames[i].equals(source)) {
                button.setChecked(true);
                if (group.getId() == R.id.Q7) {
                    selectedSourceIndex = i;
                } else {
                    selectedSecondarySourceIndex = i;
                }
                found = true;
            }
        }

        // Attached after the loop, so checking the stored source above writes no preference and
        // sends no event.
        group.setOnCheckedChangeListener(checkedListener);

        /* no stored source matched: select the first button for the primary group, the second for the secondary */
        if (!found) {
            // These fallback checks run with the listener attached, so they store the default and
            // send an event. The secondary default needs at least two entries in sourceNames.
            if (R.id.Q7 == group.getId()) {
                selectedSourceIndex = 0;
                ((RadioButton)group.getChildAt(0)).setChecked(true);
            } else {
                selectedSecondarySourceIndex = 1;
                ((RadioButton)group.getChildAt(1)).setChecked(true);
            }
        }
    }
}
