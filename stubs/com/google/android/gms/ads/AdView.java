/*
 * Stand-in for the ad SDK's banner view (stubs/): the ad service is not rebuilt here. It is an
 * empty view; each request is logged under the tag "Ads" and fails at once with no fill, so no
 * ad ever shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    static final int ERROR_CODE_NO_FILL = 3;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner request " + request.networkExtras + ": no fill");
        if (adListener != null)
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Lets go of the listener, and with it the screen that set it. */
    public void destroy() {
        adListener = null;
    }
}
