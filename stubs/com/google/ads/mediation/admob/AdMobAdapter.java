/*
 * Stand-in for the ad mediation adapter class (stubs/): only its class is used, as the key of
 * the network extras in an AdRequest.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
