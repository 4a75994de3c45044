/*
 * Handles the full-version unlock callback: it saves the flag through Prefs, then hides a view
 * that must exist in the held activity's current layout.
 */
package sk.dorvaro.currency_converter.helper;

import android.app.Activity;
import android.view.View;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.inapp.interfaces.OnFullVersionUnlocked;

public class UnlockManager implements OnFullVersionUnlocked {

    private Activity activity;

    public UnlockManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnlocked() {
        Prefs.setFullVersionEnabled(activity);
        activity.findViewById(R.id.x0).setVisibility(View.GONE);
    }
}
