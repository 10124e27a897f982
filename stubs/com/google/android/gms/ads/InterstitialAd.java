/*
 * Stand-in for the ad SDK's full-screen ad (stubs/): the ad service is not rebuilt here. Each
 * load is logged under the tag "Ads" and fails with no fill, so onAdLoaded, show and onAdClosed
 * never happen.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private AdListener adListener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial request " + adUnitId + ": no fill");
        if (adListener != null)
            adListener.onAdFailedToLoad(AdView.ERROR_CODE_NO_FILL);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void show() {
    }
}
