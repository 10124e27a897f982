/*
 * Stand-in for the ad SDK's AdListener (stubs/): the callbacks the app overrides, doing nothing
 * by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
