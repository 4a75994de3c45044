// Stand-in for play-services-ads AdView: an empty banner view for layouts; with no ad network every load ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No listener is set on a banner, so the failure is only logged and the view stays empty. */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "Banner failed to load: " + LoadAdError.NO_FILL.getMessage());
    }
}
